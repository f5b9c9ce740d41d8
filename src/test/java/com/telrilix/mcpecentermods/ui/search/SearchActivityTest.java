/*
 * Drives SearchActivity under Robolectric over a catalogue prepared by Catalogue.load, and reads
 * back the titles the result list shows. A search is started either by the keyboard's search
 * action on the text field or by a click on the search icon. The first test checks that matching
 * ignores case, that an empty or unmatched query leaves the previous results, and that a tap
 * starts DetailActivity with that row's map. The second test expects InApp for a locked row or a
 * search while Common.isRequireInApp is set. open() must run after Catalogue.load and before any
 * view is used, since it fills the fields.
 */
package com.telrilix.mcpecentermods.ui.search;

import static com.telrilix.mcpecentermods.Catalogue.row;
import static com.telrilix.mcpecentermods.Catalogue.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilix.mcpecentermods.Catalogue;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.detail.DetailActivity;
import com.telrilix.mcpecentermods.ui.inapp.InApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class SearchActivityTest extends RobolectricCase {
    /**
     * The titles a "castle" search is expected to show, in this order; they mix upper and lower
     * case.
     */
    private static final List<String> CASTLES = List.of("Sky Castle", "broken castle run", "WINDY CASTLE ADVENTURE");

    /**
     * Set by open() on each call, so each test works on its own activity instance.
     */
    private SearchActivity search;
    private EditText query;
    private RecyclerView list;

    @Test
    public void theKeyboardActionOrTheIconFiltersTitlesIgnoringCaseAndATapOpensTheMap() throws Exception {
        // Loaded before open() so the activity has the catalogue at setup; the second test loads
        // with true, where tapping a row opens the purchase screen.
        Catalogue.load(false);
        open();
        query.setText("castle");
        // Sends the keyboard's search key straight to the field; the assertion follows with no
        // looper step.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(CASTLES, titles(list, R.id.txtTitleNested));

        // An empty query shows no toast at all, so the toast count stays zero.
        icon("");
        assertEquals(0, ShadowToast.shownToastCount());
        // An unmatched query shows the toast but keeps the castle results rather than clearing the
        // list.
        icon("no such map");
        assertEquals("Not found this value", ShadowToast.getTextOfLatestToast());
        assertEquals(CASTLES, titles(list, R.id.txtTitleNested));

        // An upper-case query still matches mixed-case titles.
        icon("TEMPLE");
        assertEquals(List.of("Frozen Temple Survival", "Sky Temple", "Broken Temple Builders"), titles(list, R.id.txtTitleNested));
        // Row 1 is the second hit, "Sky Temple", whose map is expected as the "data" extra with id
        // map-053.
        row(list, 1).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("map-053", ((MapModel) detail.getSerializableExtra("data")).getId());
    }

    @Test
    public void aLockedRowOrAnySearchWhileAPurchaseIsPendingOpensThePurchaseScreen() throws Exception {
        Catalogue.load(true);
        open();
        // In this catalogue row 1 of the castle search, "broken castle run", is locked.
        icon("castle");
        row(list, 1).performClick();
        assertEquals(InApp.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // With the flag set, a keyboard search starts InApp and the list still shows the castle
        // hits, so the query is not applied.
        Common.isRequireInApp = true;
        query.setText("temple");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(InApp.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CASTLES, titles(list, R.id.txtTitleNested));
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        query = search.findViewById(R.id.edtSearch);
        list = search.findViewById(R.id.recyclerMain);
    }

    /** Searches by the icon; its click listener takes one click per main-looper turn. */
    private void icon(String text) {
        query.setText(text);
        search.findViewById(R.id.imgSearch).performClick();
        // Moves the main looper's clock on by 100 ms so posted work runs before the assertions and
        // the next icon() click is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
