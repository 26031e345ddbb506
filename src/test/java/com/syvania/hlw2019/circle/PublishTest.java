/*
 * Tests publishing a post from the Circle tab and leaving an unsent post, driving PublishActivity
 * through the CircleCase helpers against a stub server whose db.essays list holds the stored
 * posts. Each test logs in as its own user, opens the publish screen, then checks both the
 * screen's private state and what the server stored. The screen's state is read by reflection: the
 * photo list imgShowList, the spinner mProgressDialog and each photo's status. The seeded data
 * gives the circle feed 5 rows and the server 5 essays, so one new post makes 6 and an abandoned
 * post leaves 5.
 */
package com.syvania.hlw2019.circle;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.fragment.CircleFragment;
import com.syvania.hlw2019.ui.find.PublishActivity;
import com.syvania.hlw2019.ui.mine.MyDynamicActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import hlwserver.Db;
import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: publishing a post from the Circle tab, and leaving a filled post. */
public class PublishTest extends CircleCase {

    @Test
    public void postWithTextAndPhotosShowsInCircleAndMyPosts() throws Exception {
        User me = loginAs("13800080021");
        RecyclerView list = circle();
        // Waiting for the 5 seeded rows first means the later count of 6 can only come from the
        // new post.
        waitFor("the circle", () -> shown(list).size() == 5);
        CircleFragment.getInstance().getView().findViewById(R.id.iv_header_option).performClick();
        PublishActivity publish = follow(main, PublishActivity.class);
        // The second fill repeats the text and adds one more photo, so the stored post carries 2 +
        // 1 = 3 pictures.
        fill(publish, "第一次发动态", "e1_1.png", "e7_1.png");
        fill(publish, "第一次发动态", "e2_1.png");
        click(publish, R.id.tv_header_option);
        // The screen finishes itself only after the server has taken the post, so its finishing
        // marks the end of the upload.
        waitFor("the post", publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The new post is expected at index 0 of the server's essays.
        JsonObject post = server.db.essays.get(0);
        assertEquals(me.user_id, post.get("user_id").getAsString());
        assertEquals(3, post.getAsJsonArray("pictures").size());

        ((LRecyclerView) list).forceToRefresh();
        // The newest post is the first row, and the row count rises from 5 to 6.
        waitFor("the post in the circle", () -> shown(list).size() == 6 && "第一次发动态".equals(shown(list).get(0)));
        assertEquals(3, ((GridView) row(list, 0, R.id.gv_photos)).getAdapter().getCount());
        MyDynamicActivity mine = start(MyDynamicActivity.class);
        RecyclerView posts = mine.findViewById(R.id.recycler_dynamic);
        // The user's own list is expected to hold 2 rows here, with the new post in the second.
        waitFor("my post", () -> shown(posts).size() == 2 && "第一次发动态".equals(shown(posts).get(1)));
        assertEquals(3, ((GridView) row(posts, 1, R.id.gv_photos)).getAdapter().getCount());
    }

    @Test
    public void theNinthPhotoFitsAndDeletingFromAFullGridBringsBackTheAddTile() throws Exception {
        loginAs("13800080023");
        PublishActivity publish = start(PublishActivity.class);
        // Eight photos go in one call and the ninth in another, so the ninth is added to a grid
        // that already holds 8.
        fill(publish, "九张照片", "m1_1.png", "m1_2.png", "m2_1.png", "m2_2.png", "m3_1.png", "m3_2.png", "m4_1.png", "m4_2.png");
        fill(publish, "九张照片", "m5_1.png");
        List<?> photos = ReflectionHelpers.getField(publish, "imgShowList");
        assertEquals(9, photos.size());
        // A null entry stands for the add tile, so a full grid of 9 holds none.
        assertFalse(photos.contains(null));
        RecyclerView tiles = publish.findViewById(R.id.recycler_imgs);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // Deleting from a full grid keeps the list at 9: 8 photos remain and a null at index 8
        // brings the add tile back.
        assertEquals(9, photos.size());
        assertEquals(null, photos.get(8));
        assertEquals(9, tiles.getAdapter().getItemCount());
    }

    /** Native graphics, as on a device: a file that is no picture decodes to nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCouldNotBeCompressedHoldsThePostBack() throws Exception {
        // Under native graphics these bytes do not decode as an image, so compressing the picked
        // file fails.
        loginAs("13800080024");
        PublishActivity publish = start(PublishActivity.class);
        fill(publish, "坏掉的照片");
        File broken = new File(publish.getCacheDir(), "broken.png");
        Files.write(broken.toPath(), "不是图片".getBytes(StandardCharsets.UTF_8));
        pick(publish, broken);
        waitFor("the failed compression", () -> "图片上传失败".equals(lastToast()));
        // The essay count is taken before sending so the test can show that nothing was stored.
        int posts = server.db.essays.size();
        click(publish, R.id.tv_header_option);
        settle(500);
        // The send is refused while a photo has not uploaded, so the screen stays open and the
        // server gets no post.
        assertEquals("还有未上传完的图片", lastToast());
        assertFalse(publish.isFinishing());
        assertEquals(posts, server.db.essays.size());
    }

    @Test
    public void retryingAFailedPhotoAfterDeletingAnotherClosesTheSpinner() throws Exception {
        loginAs("13800080025");
        PublishActivity publish = start(PublishActivity.class);
        fill(publish, "重新上传");
        // The image-upload route is broken before the photos are picked, so every upload fails.
        failing("img-upload", "", true);
        File first = new File(publish.getCacheDir(), "first.png");
        File second = new File(publish.getCacheDir(), "second.png");
        // Real fixture images are copied in so compression succeeds and only the upload fails.
        Files.copy(new File(Db.DATA, "img/e1_1.png").toPath(), first.toPath());
        Files.copy(new File(Db.DATA, "img/e1_2.png").toPath(), second.toPath());
        pick(publish, first, second);
        List<?> photos = ReflectionHelpers.getField(publish, "imgShowList");
        Dialog spinner = ReflectionHelpers.getField(publish, "mProgressDialog");
        // The spinner closes once both uploads have failed.
        waitFor("the failed uploads", () -> !spinner.isShowing());
        RecyclerView tiles = publish.findViewById(R.id.recycler_imgs);
        // Deleting the first failed photo moves the second one to adapter position 0.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // The routes are healed so that the retry can succeed.
        healRoutes();
        // A layout pass rebinds position 0 to the remaining photo before its error view is tapped.
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_upload_error).performClick();
        // The test treats status 1 as an uploaded photo.
        waitFor("the retried upload", () -> ReflectionHelpers.<Integer>getField(photos.get(0), "status") == 1);
        settle(200);
        // After the retried upload, the spinner must not be left open.
        assertFalse(spinner.isShowing());
    }

    @Test
    public void leavingAFilledPostAsksFirst() throws Exception {
        loginAs("13800080022");
        PublishActivity empty = start(PublishActivity.class);
        // With nothing filled in, back closes the screen without asking.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        PublishActivity publish = start(PublishActivity.class);
        fill(publish, "写了一半");
        click(publish, R.id.iv_header_back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("页面还有内容，确定要退出吗？", ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The left button keeps the screen open.
        ask.findViewById(R.id.tv_dialog_left).performClick();
        assertFalse(publish.isFinishing());
        publish.onBackPressed();
        // The right button of the same dialog leaves the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertTrue(publish.isFinishing());
        // Leaving stores nothing, so the 5 seeded essays stay.
        assertEquals(5, server.db.essays.size());
    }
}
