package com.expandable.list.model;

import java.util.List;

/**
 * Stands in for the expandable RecyclerView library's ParentListItem (not in the first commit, on
 * no registry under this package): a row that opens onto its child rows.
 */
public interface ParentListItem {
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
