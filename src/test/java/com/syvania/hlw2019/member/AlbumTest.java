/*
 * Tests of the album screen, opened read-only from another member's profile or editable as the
 * user's own. grid waits until the adapter holds the expected tile count, then forces a 1080x1920
 * measure and layout so that view holders exist. tap clicks a tile's photo and lets the main
 * looper run. The own-album test uploads a picture through the first tile, waits for the reload,
 * then deletes it through the header option and a confirm dialog, checking the server's album list
 * each time. The last test opens the full-screen viewer from a profile photo.
 */
package com.syvania.hlw2019.member;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.UserAlbumsBean;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.ImageBrowserActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.ui.mine.MyAlbumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import hlwserver.User;

import static com.syvania.hlw2019.member.ProfileTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J19 (a member's album), J37 (the own album) and J59 (the full-screen viewer). */
public class AlbumTest extends AppCase {

    private static RecyclerView grid(MyAlbumActivity album, int tiles) {
        RecyclerView grid = album.findViewById(R.id.recycler_album);
        waitFor(tiles + " tiles", () -> grid.getAdapter().getItemCount() == tiles);
        // Without this measure and layout, findViewHolderForAdapterPosition finds no holder in
        // Robolectric and tap would fail.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_photo).performClick();
        // Lets the work posted by the click run before the caller goes on.
        settle(50);
    }

    @Test
    public void membersAlbumIsReadOnly() {
        loginAs("13800060021");
        UserDetailActivity detail = profile("3");
        click(detail, R.id.tv_photo_count);
        MyAlbumActivity album = follow(detail, MyAlbumActivity.class);
        // Member 3's album has two photos; a hidden header option is what makes it read-only.
        grid(album, 2);
        assertEquals("相册", text(album, R.id.tv_header_title));
        assertFalse(album.findViewById(R.id.tv_header_option).isShown());
    }

    @Test
    public void ownAlbumGainsAndLosesPhotos() throws Exception {
        User me = loginAs("13800060022");
        MyAlbumActivity album = start(MyAlbumActivity.class);
        // With no photos the grid has one tile, and tapping it asks for permission and opens the
        // picker.
        tap(grid(album, 1), 0);
        allowPermissions(album);
        pickPicture(album, "e1_1.png");
        List<?> photos = server.db.albums.get(me.user_id);
        waitFor("the photo", () -> photos != null && photos.size() == 1);
        // The reflected list is the adapter's live data, so the wait sees it change; a file id on
        // the second entry shows it came from the server's list.
        List<UserAlbumsBean.AlbumsListBean> tiles = ReflectionHelpers.getField(album, "mDataList");
        waitFor("the reload", () -> tiles.size() == 2 && tiles.get(1).getFile_id() != null);
        RecyclerView grid = grid(album, 2);

        // The first option tap enters edit mode, the tile tap selects the photo, and the second
        // option tap asks for confirmation.
        click(album, R.id.tv_header_option);
        tap(grid, 1);
        click(album, R.id.tv_header_option);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_right).performClick();
        // Confirming leaves a single tile again, and the server's album for the user is empty.
        grid(album, 1);
        assertTrue(server.db.albums.get(me.user_id).isEmpty());
    }

    @Test
    public void photoOpensFullScreenAndCloses() {
        // No login is needed to open the viewer from a profile.
        UserDetailActivity detail = profile("4");
        ViewGroup photos = detail.findViewById(R.id.layout_albums);
        ((ViewGroup) photos.getChildAt(1)).getChildAt(0).performClick();
        ImageBrowserActivity viewer = follow(detail, ImageBrowserActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2/2", text(viewer, R.id.tv_page));
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
