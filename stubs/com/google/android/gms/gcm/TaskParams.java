package com.google.android.gms.gcm;

/**
 * Stands in for GCM's task parameters (play-services-gcm): the type only.
 */
public class TaskParams {
}
