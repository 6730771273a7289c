package com.garvevo.mobilesdk.publisher.display.model;

/**
 * Represents the display result for an ad request.
 */
public enum DisplayResult
{

    /**
     * Indicates that the ad was successfully displayed.
     */
    DISPLAY_SUCCESS,
    
    /**
     * Indicates that an error occured while trying to display the ad.
     */
    DISPLAY_ERROR,
    
    /**
     * Indicate an error while trying to download an ad from the ad server.
     */
    DOWNLOAD_ERROR,
    
    DISPLAY_FIRST_AD;
}
