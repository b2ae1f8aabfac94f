/*
 * Callback contract that reports the position of a tapped drawer item.
 */
package com.daltator.interfaces;

public interface DrawerItemClickListener {
    public void itemClickListener(int position);
}
