// Plain stand-in for the Zendesk customer-service SDK (zendesk.core), which no registry here serves:
// it connects to nothing.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
    }
}
