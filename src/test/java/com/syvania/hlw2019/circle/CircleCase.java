package com.syvania.hlw2019.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.fragment.CircleFragment;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.find.PublishActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import hlwserver.Db;

import static org.robolectric.Shadows.shadowOf;

/** The Circle tab as MainActivity shows it, the publish screen and the lists of posts. */
abstract class CircleCase extends AppCase {
    MainActivity main;

    /** Opens MainActivity (fresh tab fragments, as in a new process) on the Circle tab. */
    RecyclerView circle() {
        freshTabs();
        main = start(MainActivity.class);
        click(main, R.id.tv_tab_circle);
        return CircleFragment.getInstance().getView().findViewById(R.id.recycler_circle);
    }

    /** The text of each post row that the list shows, once laid out. */
    static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    static View row(RecyclerView list, int position, int id) {
        shown(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Writes the text; allows the location asked for on opening, and adds copies of seeded pictures
     * as the picker would return them, until they are uploaded.
     */
    static void fill(PublishActivity publish, String text, String... pictures) throws Exception {
        ((EditText) publish.findViewById(R.id.et_content)).setText(text);
        if (pictures.length == 0) {
            return;
        }
        File[] copies = new File[pictures.length];
        for (int i = 0; i < pictures.length; i++) {
            copies[i] = new File(publish.getCacheDir(), "pick_" + pictures[i]);
            Files.copy(new File(Db.DATA, "img/" + pictures[i]).toPath(), copies[i].toPath());
        }
        pick(publish, copies);
        List<?> photos = ReflectionHelpers.getField(publish, "imgShowList");
        Dialog spinner = ReflectionHelpers.getField(publish, "mProgressDialog");
        waitFor("the uploads", () -> !spinner.isShowing() && photos.stream().allMatch(p -> p == null || ReflectionHelpers.<Integer>getField(p, "status") == 1));
    }

    /** Taps the add tile, allowing what the screen asks, and answers the picker with these files. */
    static void pick(PublishActivity publish, File... files) {
        allowPermissions(publish);
        RecyclerView tiles = publish.findViewById(R.id.recycler_imgs);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_img).performClick();
        allowPermissions(publish);
        ShadowActivity.IntentForResult picker;
        do {
            picker = shadowOf(publish).getNextStartedActivityForResult();
        } while (!Intent.ACTION_CHOOSER.equals(picker.intent.getAction()));
        ClipData clip = null;
        for (File file : files) {
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }
}
