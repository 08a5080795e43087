/*
 * Handles a tap on a popup row. It uses the tabIndex that PopSelectionView.onClick recorded to
 * pick the zone, city or street list. It writes the tapped name into that tab's text and leaves
 * only the tapped bean checked in that list. It then passes the bean to the selection callback and
 * dismisses the popup, which in turn lets DismissListener hide the cover. The lists are the
 * caller's own objects, so the checked flags change in place and show up the next time the tab
 * opens.
 */
package com.melravex.communal.library.widget.PopSelectView;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PopSelectionView popView;
    
    ItemClickListener(PopSelectionView popView) {
        this.popView = popView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        ZoneFilterBean zoneBean = null;
        int tabNumber = 0;
        String theClickedZone = "";
        // tabIndex holds the 1-based TAB constants, while the number passed to the callback is
        // 0-based: TAB_ONE gives 0, TAB_TWO gives 1 and TAB_THREE gives 2, which match
        // setTabText's indices.
        switch (popView.tabIndex) {
            case PopSelectionView.TAB_ONE:
                theClickedZone =
                        popView.zoneList.get(position).getName();
                
                // Only mode 1 adds the prefix, and a null or empty prefix adds nothing. For
                // example, prefix "Area: " and name "North" give "Area: North"; mode 0 or 2 shows
                // just "North".
                if (popView.getMode() == 1) {
                    popView.firstText.setText((TextUtils.isEmpty(popView.prefix) ? "" : popView.prefix)
                            + theClickedZone);
                } else {
                    popView.firstText.setText(theClickedZone);
                }
                
                // After this loop exactly one bean in the list is checked, so the adapter marks a
                // single row.
                for (int i = 0; i < popView.zoneList.size(); i++) {
                    if (i == position) {
                        popView.zoneList.get(position).setChecked(true);
                    } else {
                        popView.zoneList.get(i).setChecked(false);
                    }
                }
                zoneBean = popView.zoneList.get(position);
                break;
            
            case PopSelectionView.TAB_TWO://第二行tab的后续select item
                theClickedZone =
                        popView.cityList.get(position).getName();
                
                popView.secondText.setText(theClickedZone);
                for (int i = 0; i < popView.cityList.size(); i++) {
                    if (i == position) {
                        popView.cityList.get(position).setChecked(true);
                    } else {
                        popView.cityList.get(i).setChecked(false);
                    }
                }
                zoneBean = popView.cityList.get(position);
                tabNumber = 1;
                break;
            
            case PopSelectionView.TAB_THREE://第三行tab的后续select item
                theClickedZone =
                        popView.streetList.get(position).getName();
                popView.thirdText.setText(theClickedZone);
                for (int i = 0; i < popView.streetList.size(); i++) {
                    if (i == position) {
                        popView.streetList.get(position).setChecked(true);
                    } else {
                        popView.streetList.get(i).setChecked(false);
                    }
                }
                zoneBean = popView.streetList.get(position);
                tabNumber = 2;
                break;
            
            // If tabIndex is still -1 (no tab opened yet), no text changes and the callback gets a
            // null bean with tab number -1.
            default:
                tabNumber = -1;
                break;
            
        }
        // A null listener skips reporting, but the popup is still dismissed.
        if (popView.listener != null) {
            //Here you can receive the clicked data
            popView.listener.onSelected(zoneBean, tabNumber);
        }
        popView.popupWindow.dismiss();
        
    }
}
