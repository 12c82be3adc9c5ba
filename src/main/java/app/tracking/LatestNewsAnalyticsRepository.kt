/*
 * Reports onboarding progress: start, each viewed step, completion or skip.
 */
package app.tracking

interface LatestNewsAnalyticsRepository {
    fun trackOnboardingStarted()
    fun trackOnboardingStepViewed()
    fun trackOnboardingCompleted()
    fun trackOnboardingSkipped()
}
