/*
 * Opens the Favorite screen over a catalogue whose favourites are the given ids and checks the
 * list, the empty image and how the list is rebuilt on return. The ids are passed as "map-049",
 * "map-001" but listed as "Sky Castle", "broken castle run", so the order follows the catalogue,
 * not the arguments. Tapping a row starts DetailActivity; after Common.favorite is changed by
 * hand, delivering that activity's result makes the screen read the favourites again.
 */
package com.telrilix.mcpecentermods.ui.wallpaper;

import static com.telrilix.mcpecentermods.Catalogue.row;
import static com.telrilix.mcpecentermods.Catalogue.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilix.mcpecentermods.Catalogue;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.detail.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FavoriteTest extends RobolectricCase {

    @Test
    public void theFavouritesAreListedInCatalogueOrderATapOpensOneAndEachReturnRebuildsTheList() throws Exception {
        Catalogue.load(false, "map-049", "map-001");
        Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
        RecyclerView list = favorite.findViewById(R.id.recyclerFavorite);
        View empty = favorite.findViewById(R.id.imgEmpty);
        assertEquals(List.of("Sky Castle", "broken castle run"), titles(list, R.id.txtTitle));
        // The empty image is hidden while the list has rows.
        assertEquals(View.GONE, empty.getVisibility());

        // Row 1 is "broken castle run", the map with id map-049.
        row(list, 1).performClick();
        Intent detail = shadowOf(favorite).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("map-049", ((MapModel) detail.getSerializableExtra("data")).getId());
        // Common.favorite is edited here as the detail screen would; receiveResult then delivers
        // the result for the started intent, and the list drops that row.
        Common.favorite.remove("map-049");
        shadowOf(favorite).receiveResult(detail, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("Sky Castle"), titles(list, R.id.txtTitle));

        // With no favourites left the list has zero rows and the empty image shows.
        Common.favorite.clear();
        shadowOf(favorite).receiveResult(detail, Activity.RESULT_OK, new Intent());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
