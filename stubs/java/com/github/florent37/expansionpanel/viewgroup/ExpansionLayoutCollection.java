/*
 * Stand-in for com.github.florent37:expansionpanel's ExpansionLayoutCollection (no package
 * registry serves it): a group of ExpansionLayouts in which opening one collapses the others. Only
 * add(), which the app calls, is here.
 */
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class ExpansionLayoutCollection {

    private final Set<ExpansionLayout> expansions = new LinkedHashSet<>();

    private final ExpansionLayout.Listener expansionListener = new ExpansionLayout.Listener() {
        @Override
        public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
            if (expanded) {
                for (ExpansionLayout other : expansions) {
                    if (other != expansionLayout) {
                        other.collapse(true);
                    }
                }
            }
        }
    };

    public ExpansionLayoutCollection add(ExpansionLayout expansionLayout) {
        expansions.add(expansionLayout);
        expansionLayout.addListener(expansionListener);
        return this;
    }
}
