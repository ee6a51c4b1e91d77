// Giphy SDK stand-in (the SDK is not served): lists trending and searched GIFs from its own small catalogue, GIFs in the app's assets/giphy/.
package com.giphy.sdk.ui.pagination;

import android.os.Handler;
import android.os.Looper;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.giphy.sdk.ui.GPHRequestType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One feed of GIFs, trending or a search, read page by page. The catalogue below is the whole
 * content: every entry is a GIF rated g, trending entries are listed in catalogue order, and a
 * search matches the query against each entry's title and tags, ignoring case.
 */
public class GPHContent {
    private static final int PAGE_SIZE = 25;
    private static final String ASSET_URL = "file:///android_asset/giphy/";

    /**
     * id, title, space-separated tags, width, height, trending (1) or not (0).
     */
    private static final String[][] CATALOGUE = {
            {"happy-sun", "Happy sun", "happy smile fun", "40", "40", "1"},
            {"love-heart", "Love heart", "love heart valentine", "40", "40", "1"},
            {"birthday-cake", "Birthday cake", "birthday cake party celebrate", "40", "30", "1"},
            {"party-stars", "Party stars", "party celebrate fun wow", "40", "30", "1"},
            {"wow-burst", "Wow burst", "wow surprise amazing", "30", "40", "0"},
            {"thank-you", "Thank you", "thank thanks thank-you", "40", "30", "0"},
            {"hello-wave", "Hello wave", "hello hi wave greeting", "40", "40", "1"},
            {"sad-rain", "Sad rain", "sad rain cry", "30", "40", "0"},
    };

    private GPHRequestType requestType = GPHRequestType.trending;
    private MediaType mediaType = MediaType.gif;
    private RatingType rating = RatingType.pg;
    private String searchQuery = "";

    public void setRequestType(GPHRequestType requestType) {
        this.requestType = requestType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setRating(RatingType rating) {
        this.rating = rating;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Answers on the main thread with up to 25 GIFs from offset on; past the end the page is
     * empty. Only GIFs are held, so any other media type gets an empty page.
     */
    public void queryGifs(int offset, CompletionHandler<ListMediaResponse> completionHandler) {
        List<Media> matches = new ArrayList<>();
        if (mediaType == MediaType.gif) {
            String query = searchQuery == null ? "" : searchQuery.trim().toLowerCase(Locale.ROOT);
            for (String[] entry : CATALOGUE) {
                boolean listed = requestType == GPHRequestType.trending
                        ? "1".equals(entry[5])
                        : !query.isEmpty() && (entry[1].toLowerCase(Locale.ROOT).contains(query) || hasTag(entry[2], query));
                if (listed) {
                    Image original = new Image(ASSET_URL + entry[0] + ".gif", Integer.parseInt(entry[3]), Integer.parseInt(entry[4]));
                    matches.add(new Media(entry[0], entry[1], new Images(original)));
                }
            }
        }
        int from = Math.min(Math.max(offset, 0), matches.size());
        int to = Math.min(from + PAGE_SIZE, matches.size());
        ListMediaResponse response = new ListMediaResponse(new ArrayList<>(matches.subList(from, to)));
        new Handler(Looper.getMainLooper()).post(() -> completionHandler.onComplete(response, null));
    }

    private static boolean hasTag(String tags, String query) {
        for (String tag : tags.split(" ")) {
            if (tag.equals(query) || query.contains(tag)) {
                return true;
            }
        }
        return false;
    }
}
