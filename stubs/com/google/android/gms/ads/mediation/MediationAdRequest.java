package com.google.android.gms.ads.mediation;

/**
 * Stand-in for Google Mobile Ads' custom-event mediation (com.google.android.gms.ads.mediation),
 * which no registry serves: what a custom event implements and calls. The mediation SDK that would
 * instantiate the adapter by class name is not here; the host (or a test) calls it as that SDK would.
 */
public interface MediationAdRequest {
}
