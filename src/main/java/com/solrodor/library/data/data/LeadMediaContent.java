package com.solrodor.library.data.data;

/**
 * Defines a contract that specific types of lead media content should implement.
 *
 * Types of lead media that can implement this interface are:
 *      Lead Video
 *      Lead Image
 *      Lead Gallery
 */

public interface LeadMediaContent {
}
