// Stand-in for the ad SDK's AdRequest (com.google.android.gms.ads), which no registry here serves.
// It carries nothing: the stand-in AdView shows a placeholder for any request.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
