/*
 * Starts PublicServiceActivity once for each PublicType extra and checks the title and item names
 * it shows, then taps the two academy items and checks the WebActivity intents they start. start
 * blocks until the list has laid out at least one row, so names and tap can read the rows.
 */
package com.example.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.activity.WebActivity;
import com.example.module.home.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceActivityTest extends AppTestCase {

    private static PublicServiceActivity start(String type) {
        Intent intent = new Intent().putExtra("PublicType", type);
        // Each call builds a separate activity, so both started activities stay alive for the rest
        // of the test.
        PublicServiceActivity activity = Robolectric.buildActivity(PublicServiceActivity.class, intent).setup().get();
        // Rows are bound after setup returns, so the method waits until the RecyclerView has at
        // least one child.
        waitFor(() -> list(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView list(PublicServiceActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static List<String> names(PublicServiceActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            names.add(((TextView) list(activity).getChildAt(i).findViewById(R.id.nameTv)).getText().toString());
        }
        return names;
    }

    private static Intent tap(PublicServiceActivity activity, String name) {
        // The row is found by its position in names. The click goes to the row's speciall view,
        // not to the row itself.
        list(activity).getChildAt(names(activity).indexOf(name)).findViewById(R.id.speciall).performClick();
        // The next started intent is the one this click produced, so each tap must be checked
        // before the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPublicTypeShowsItsTitleAndItemsAndTheAcademiesOpenInWebActivity() {
        PublicServiceActivity resources = start("number");
        assertEquals("教学资源", ((TextView) resources.findViewById(R.id.specialTitleTv)).getText().toString());
        assertEquals(List.of("教学名师", "现场教学点"), names(resources));

        PublicServiceActivity activity = start("PublicService");
        assertEquals("公共服务", ((TextView) activity.findViewById(R.id.specialTitleTv)).getText().toString());
        assertEquals(List.of("文件法规", "操作指引", "中网院", "省网院"), names(activity));

        // Each academy opens WebActivity with its own address and uses the item's name as the
        // Title extra.
        Intent province = tap(activity, "省网院");
        assertEquals(WebActivity.class.getName(), province.getComponent().getClassName());
        assertEquals("https://gbpx.gd.gov.cn/gdceportal/", province.getStringExtra("URL"));
        assertEquals("省网院", province.getStringExtra("Title"));
        Intent central = tap(activity, "中网院");
        assertEquals("https://www.cela.gov.cn/", central.getStringExtra("URL"));
        assertEquals("中网院", central.getStringExtra("Title"));
    }
}
