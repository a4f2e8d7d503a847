/*
 * Stand-in for the VK and Facebook sign-in SDKs (those sign-in services are not rebuilt here):
 * signing in gives back the account set for that network on this device, its id and name; with
 * none set the sign-in is cancelled and the callback is not called.
 */
package socialsignin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SocialSignIn {

    public interface Callback {
        void onSignedIn(String accountId, String name);
    }

    private static final Map<String, String[]> ACCOUNTS = new HashMap<>();

    /** The account that signing in to the network ("vk" or "facebook") gives; null id for none. */
    public static void setAccount(String network, String accountId, String name) {
        ACCOUNTS.put(network, accountId == null ? null : new String[]{accountId, name});
    }

    public static void signIn(Activity activity, String network, Callback callback) {
        String[] account = ACCOUNTS.get(network);
        if (account != null) {
            callback.onSignedIn(account[0], account[1]);
        }
    }
}
