package app.identity

import app.auth.InstallationStore
import app.domain.identity.IdentityRepository
import app.identity.data.IdClient
import app.identity.data.IdentityRepositoryImpl

/** Entry point for creating identity related objects to provide to dependency injection */
//TODO are these named correctly and in the right place?
object IdentityFactory {

    /**
     * Each call builds a new repository, so callers that need one shared instance must keep and
     * reuse the result.
     */
    fun createIdentityRepository(
        idClient: IdClient,
        randomId: IdentityRepositoryImpl.RandomIdProvider,
        userPrefManager: InstallationStore
    ): IdentityRepository {
        return IdentityRepositoryImpl(idClient, randomId, userPrefManager)
    }

    fun createIdClient(): IdClient {
        // A fresh client is created on every call.
        return IdClient.Default()
    }

    fun createRandomIdProvider(): IdentityRepositoryImpl.RandomIdProvider {
        return IdentityRepositoryImpl.DefaultRandomIdProvider()
    }
}
