/*
 * Runs one test per layout name from a fixed list. Each run resolves the name to a layout id,
 * inflates it into a throwaway FrameLayout without attaching it, and derives the generated
 * data-binding class name from the layout name. A layout with no such class counts as plain and
 * stops after inflating; the others are bound, checked for the right binding type and root, and
 * have their pending bindings executed with no model set.
 */
package com.dorratia.stackoverflow;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Every layout the code names (and the question screen's two ViewStub targets) inflates; data-binding ones bind. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Names are split on single spaces, so a doubled space would yield an empty name whose id
     * lookup returns 0 and fails the run.
     */
    private static final String NAMES = "achievement_list_item achievement_list_item_header activity_login "
            + "activity_main activity_openid_login activity_oss_licenses activity_register_base activity_settings "
            + "answer_view_item answer_view_item_header answer_view_item_interaction_bar borderless_button "
            + "closed_details_modal default_progress_bar draft_list_item flag_dialog_list_item fragment_answer "
            + "fragment_ask fragment_generic_list fragment_generic_list_and_login fragment_more fragment_qanda "
            + "fragment_register_base fragment_register_se fragment_register_success fragment_tag_search "
            + "fragment_user inbox_list_item markdown_toolbar post_footer_comment post_footer_notice "
            + "post_view_item_add_answer post_view_item_comment post_view_item_footer_user_tile "
            + "post_view_item_user_footer post_view_show_all_comments question_list_item "
            + "question_list_item_job_item question_search_header question_search_no_results "
            + "question_view_duplicates question_view_item question_view_item_header "
            + "question_view_item_interaction_bar tag_search_list_item user_profile_header user_profile_post_row "
            + "user_profile_row_header user_profile_tag_row";

    /**
     * The name pattern "{0}" labels each run with its layout name in the report.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> names() {
        List<Object[]> names = new ArrayList<>();
        for (String name : NAMES.split(" ")) names.add(new Object[] {name});
        return names;
    }

    private final String mName;

    public LayoutsTest(String name) {
        mName = name;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // getIdentifier returns 0 for a name with no layout, so the assertion below fails with the
        // name as its message.
        int id = activity.getResources().getIdentifier(mName, "layout", activity.getPackageName());
        assertNotEquals(mName, 0, id);
        // Giving a parent with attachToRoot false lets the root's layout params be resolved
        // without adding the view to that parent.
        View root = LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false);
        assertNotNull(root);

        StringBuilder binding = new StringBuilder(getClass().getPackage().getName() + ".databinding.");
        // Capitalises each underscore-separated word and joins them; for example fragment_qanda
        // becomes FragmentQanda, and Binding is appended below inside the package's databinding
        // subpackage.
        for (String word : mName.split("_")) binding.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        Class<?> bindingClass;
        try {
            bindingClass = Class.forName(binding.append("Binding").toString());
        } catch (ClassNotFoundException plainLayout) {
            return;
        }
        ViewDataBinding bound = DataBindingUtil.bind(root);
        // bind must return the generated type expected for this layout, with the inflated view as
        // its root.
        assertEquals(bindingClass, bound.getClass());
        assertEquals(root, bound.getRoot());
        // bound before its model is set, as a recycled row can be
        bound.executePendingBindings();
    }
}
