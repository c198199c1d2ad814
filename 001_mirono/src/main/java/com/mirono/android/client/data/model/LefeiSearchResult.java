package com.mirono.android.client.data.model;

/**
 * A page of search results in the form LefeiSearchResultParser reads: the same as SearchResult.
 */
public class LefeiSearchResult extends SearchResult {
}
