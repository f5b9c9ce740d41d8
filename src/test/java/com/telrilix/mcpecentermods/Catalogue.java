package com.telrilix.mcpecentermods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The maps: the lists the start leaves behind, and the rows a screen shows of them. */
public final class Catalogue {
    /** Common.listMapLock as the start builds it; lockFromTenth as when a purchase is required. */
    public static void load(boolean lockFromTenth, String... favourites) throws Exception {
        try (Reader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("maps.json"), StandardCharsets.UTF_8)) {
            List<MapModel> all = new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("maps"),
                    new TypeToken<List<MapModel>>() { }.getType());
            Common.listMapLock = new ArrayList<>();
            for (int i = 0; i < all.size(); i += 4) {
                Common.listMapLock.add(new MapModelLock(all.get(i), lockFromTenth && i / 4 >= 10));
            }
        }
        Common.favorite = new ArrayList<>(Arrays.asList(favourites));
    }

    /** The row at that position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of all rows, in order, read from the row views. */
    public static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }
}
