package com.portmone.ecomsdk.data;

import java.io.Serializable;

/**
 * Stand-in for the Portmone SDK's card-saving request (the SDK is not served by any registry):
 * what PreauthCardActivity is asked to preauthorize.
 */
public class SaveCardParams implements Serializable {

    private final String payeeId;
    private final String description;
    private final String billNumber;
    private final String attribute1;

    public SaveCardParams(String payeeId, String description, String billNumber, String attribute1) {
        this.payeeId = payeeId;
        this.description = description;
        this.billNumber = billNumber;
        this.attribute1 = attribute1;
    }
}
