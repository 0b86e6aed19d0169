package com.zenvalor.read.read;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy reader started with a book: chapter 1 and the catalog show, next shows chapter 2. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    @Test
    public void showsTheChapterAndCatalogAndGoesToTheNext() {
        TestHost.server();
        BookBean bean = new BookBean();
        bean.setBookId(102);
        ReadActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), bean);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();

        ViewGroup page = (ViewGroup) ((ViewGroup) reader.findViewById(R.id.pv_read)).getChildAt(0);
        TextView title = (TextView) page.getChildAt(0);
        TextView text = (TextView) page.getChildAt(1);
        RecyclerView catalog = reader.findViewById(R.id.read_rv_section);
        TestHost.waitFor("chapter 1", () -> "第一章 老街".contentEquals(title.getText()));
        assertEquals("老街的石板路被雨水洗得发亮。", text.getText().toString());
        assertEquals(6, catalog.getAdapter().getItemCount());

        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        TestHost.waitFor("chapter 2", () -> "第二章 邻居".contentEquals(title.getText()));
    }
}
