// Stand-in for placeholderview: told how many cards are left after each card leaves the deck.
package com.mindorks.placeholderview.listeners;

public interface ItemRemovedListener {
    void onItemRemoved(int count);
}
