/*
 * Pins entity parsing rules using plain JSON inputs. It checks how AccountUpdateInfo merges into a
 * UserModel, how OpenUserModel parses and defines equality, how DailyItem reads its two datacode
 * keys, and SignInData's defaults. Each test builds its objects directly, with no server.
 */
package com.quaviro.starapp.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaviro.starapp.database.UserModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The rules of the first commit's entities that sign-in, own info and the daily report rest on. */
@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

    @Test
    public void accountUpdateMergesOnlyIntoTheSameUser() throws Exception {
        UserModel user = new UserModel(7L);
        user.setNickName("old");
        user.setGender("m");
        user.setFanclub("club");
        // The update carries uid 7 and so matches this user. The absent gender keeps "m", while
        // the absent fanclub clears to "" with id 0.
        AccountUpdateInfo info = new AccountUpdateInfo();
        info.parseJson(new JSONObject("{\"uid\":7,\"nickName\":\"new\",\"description\":\"hi\"}"));
        info.updateUserInfo(user);
        assertEquals("new", user.getNickName());
        assertEquals("m", user.getGender()); // empty values keep the stored one
        assertEquals("", user.getFanclub()); // a missing fanclub clears it
        assertEquals(0, (int) user.getFanclubId());
        assertEquals("hi", user.getDescription());

        UserModel other = new UserModel(8L);
        // User 8 does not match uid 7, so nothing is merged and the nickname stays null.
        info.updateUserInfo(other);
        assertNull(other.getNickName());
    }

    @Test
    public void openUserNeedsAnOpenIdAndIsIdentifiedByIt() throws Exception {
        // With no openId the parser returns null. A non-boolean following reads as false, and
        // absent nickName and followMe stay null.
        assertNull(OpenUserModel.parseOpenUserModel(new JSONObject("{\"uid\":1}")));
        OpenUserModel a = OpenUserModel.parseOpenUserModel(new JSONObject(
                "{\"openId\":\"x\",\"uid\":1,\"following\":\"maybe\"}"));
        assertNull(a.getNickName());
        assertNull(a.getFollowMe());
        assertFalse(a.getFollowing());
        OpenUserModel b = OpenUserModel.parseOpenUserModel(new JSONObject("{\"openId\":\"x\",\"uid\":2}"));
        OpenUserModel c = OpenUserModel.parseOpenUserModel(new JSONObject("{\"openId\":\"y\",\"uid\":1}"));
        // a and b share openId "x" but differ in uid, yet they are equal and hash alike, so the
        // set keeps one. A different openId, or a model with none, is not equal. UserModel
        // equality follows uid whether it is built from a primitive or a boxed value.
        assertEquals(a, b);
        assertFalse(a.equals(c));
        assertFalse(a.equals(new OpenUserModel()));
        assertEquals(1, new HashSet<OpenUserModel>(Arrays.asList(a, b)).size());
        assertEquals(new UserModel(5L), new UserModel(Long.valueOf(5)));
        assertFalse(new UserModel(5L).equals(new UserModel(6L)));
        assertFalse(new UserModel(5L).equals(new UserModel()));
        assertEquals(1, new HashSet<UserModel>(Arrays.asList(new UserModel(5L), new UserModel(5L))).size());
    }

    @Test
    public void dailyItemReadsBothDatacodeSpellings() throws Exception {
        // dateCode alone is read and the audio defaults to "". When both keys are present the
        // lowercase datecode wins, and an empty object leaves the previous value in place.
        DailyItem item = new DailyItem().fromJson(new JSONObject("{\"dateCode\":\"b\"}"));
        assertEquals("b", item.getDatacode());
        assertEquals("", item.getAudio());
        item.fromJson(new JSONObject("{\"datecode\":\"a\",\"dateCode\":\"b\"}"));
        assertEquals("a", item.getDatacode());
        item.fromJson(new JSONObject("{}"));
        assertEquals("a", item.getDatacode());
    }

    @Test
    public void signInDataDefaults() throws Exception {
        // An empty object gives 10 points added, 0 sign-ins and an empty date; creditAdded feeds
        // getSignAdded.
        SignInData data = new SignInData().fromJson(new JSONObject("{}"));
        assertEquals(10, data.getSignAdded());
        assertEquals(0, data.getAllSignInCount());
        assertEquals("", data.getLastSignDate());
        assertTrue(new SignInData().fromJson(new JSONObject("{\"creditAdded\":3}")).getSignAdded() == 3);
    }
}
