/*
 * Logged in means a user record is stored, as read back through UserManager.
 */
package login;

import com.zhongsou.priritor.utils.UserManager;

public class LoginManager {
    public static boolean isLoggedIn() {
        return UserManager.getInstance().getUser() != null;
    }
}
