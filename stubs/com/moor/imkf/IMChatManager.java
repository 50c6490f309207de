// Stands for the 7moor customer-service SDK's IMChatManager: keeps the reported user details and
// answers unread-count queries as a service holding no messages for the user would.
package com.moor.imkf;

import org.json.JSONObject;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    JSONObject userParams;

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void getMsgUnReadCountFromService(String accessId, String name, String userId, HttpUnReadListen listen) {
        listen.getUnRead(0);
    }

    /**
     * Only params is kept and the other arguments are ignored; nothing reaches the service,
     * whereas the SDK reports the details to it.
     */
    public void setUserOtherParams(String level, JSONObject params, boolean replace, JSONObject extra) {
        userParams = params;
    }

    /** The details last reported for the user. */
    public JSONObject getUserOtherParams() {
        return userParams;
    }
}
