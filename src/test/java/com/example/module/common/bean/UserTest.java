/*
 * Tests that User state saved to the cache file survives dropping the in-memory instance, and that
 * a cache file that cannot be read gives a logged-out user. The base class deletes that file and
 * clears the instance before each test, so every test starts logged out.
 */
package com.example.module.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.AppTestCase;
import com.example.module.common.config.BaseConstants;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class UserTest extends AppTestCase {

    /**
     * Saves a logged-in user, drops the instance, reloads it, then resets and saves again to check
     * that the logout also persists.
     */
    @Test
    public void saveSurvivesARestartAndResetThenSaveLogsOut() {
        User user = User.getInstance();
        user.setLogin(true);
        user.setSign("TOKEN");
        user.setUserId("1001");
        user.setUsername("张三");
        user.setPassWord("123456");
        user.save();

        // Clearing the instance makes the next getInstance load from the cache file instead of
        // returning the object saved above.
        User.setInstance(null);
        User restored = User.getInstance();
        // A different object proves the values below came from the file and not from memory.
        assertNotSame(user, restored);
        assertTrue(restored.isLogin());
        assertEquals("TOKEN", restored.getSign());
        assertEquals("1001", restored.getUserId());
        assertEquals("张三", restored.getUsername());
        // The password was set before saving but comes back null, so it is not restored from the
        // cache.
        assertNull(restored.getPassWord());

        // reset alone changes only memory; the save after it is what makes the logout persist.
        restored.reset();
        restored.save();
        // Reloading after the second save checks that the logged-out state is what was written to
        // the file.
        User.setInstance(null);
        assertFalse(User.getInstance().isLogin());
        assertNull(User.getInstance().getSign());
        assertNull(User.getInstance().getUserId());
    }

    /**
     * Writes bytes that are not a saved user into the cache file, then checks that loading falls
     * back to a logged-out user instead of throwing.
     */
    @Test
    public void anUnreadableCacheGivesALoggedOutUser() throws Exception {
        File cache = new File(BaseConstants.CACHEDIR + User.TAG);
        // Same path as the file the base class deletes before each test, so this content is the
        // only cache present.
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write("not a user".getBytes("UTF-8"));
        }
        // The first getInstance after setup reads this file, because the base class cleared the
        // instance beforehand.
        assertFalse(User.getInstance().isLogin());
        assertNull(User.getInstance().getSign());
    }
}
