// Stand-in for the maker's framework (com.solrolin.epbfrw), which no registry serves: the marker
// interface of its translatable components. Engine only asks whether a field type implements it.
package com.solrolin.epbfrw;

public interface Translatable {
}
