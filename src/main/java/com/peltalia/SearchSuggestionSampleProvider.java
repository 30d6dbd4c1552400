/*
 * Records past search queries as recent suggestions under the fixed authority, using query-only
 * database mode.
 */
package com.peltalia;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionSampleProvider extends SearchRecentSuggestionsProvider {
    final static String AUTHORITY = "com.example.android.apis.SuggestionProvider";
    final static int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestionSampleProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
