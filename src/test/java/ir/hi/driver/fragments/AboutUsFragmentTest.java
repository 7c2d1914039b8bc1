package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D1;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.activities.DrawerScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StandInRunner.class)
public class AboutUsFragmentTest {

    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    /**
     * The content layout turning visible is taken as the sign that the server's answer has been
     * shown.
     */
    private static AboutUsFragment openAbout() {
        DrawerScreens.logIn(D1);
        DrawerActivity activity = DrawerScreens.open("about");
        AboutUsFragment about = DrawerScreens.fragment(activity, "about");
        await(() -> about.content_layout.getVisibility() == View.VISIBLE);
        return about;
    }

    @Test
    public void theDrawersAboutEntryShowsTheServersTextLinksAndSocialIcons() {
        AboutUsFragment about = openAbout();

        assertEquals("ما مسافران را شبانه‌روز به رانندگان شهر می‌رسانیم.", about.about_txt.getText().toString());
        assertEquals("www.example.org/driver", about.about_page_url.getText().toString());
        assertEquals("https://company.example.org", about.company_page_url.getText().toString());
        assertEquals(View.VISIBLE, about.company_page_url.getVisibility());
        assertEquals(2, about.about_social_media_list.getAdapter().getItemCount());
    }

    @Test
    public void aLinkOpensInTheBrowserWithHttpAddedWhenItHasNoScheme() {
        AboutUsFragment about = openAbout();

        about.about_page_url.performClick();
        Intent page = shadowOf(about.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.example.org/driver", page.getDataString());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        about.company_page_url.performClick();
        // The company link already has a scheme and is opened unchanged.
        assertEquals("https://company.example.org", shadowOf(about.getActivity()).getNextStartedActivity().getDataString());

        // The list is measured and laid out by hand so that the RecyclerView creates its view
        // holders. Without this, position 0 has no holder to click.
        about.about_social_media_list.measure(0, 0);
        about.about_social_media_list.layout(0, 0, 1000, 200);
        about.about_social_media_list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://instagram.com/example", shadowOf(about.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLinkNoAppCanOpenShowsAMessage() {
        AboutUsFragment about = openAbout();
        // With checkActivities(true), a Robolectric startActivity throws when no activity matches
        // the intent. This stands for a phone with nothing that can open the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        about.about_page_url.performClick();
        await(() -> DrawerScreens.lastToast() != null);
        assertEquals(about.getString(R.string.software_not_found_txt), DrawerScreens.lastToast());
    }
}
