// Stand-in for the InMobi SDK, which no registry serves: why an ad request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    static final InMobiAdRequestStatus NO_FILL = new InMobiAdRequestStatus("No ad was had: there is no ad server");

    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
