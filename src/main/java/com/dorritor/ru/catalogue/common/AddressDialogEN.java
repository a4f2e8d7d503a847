/*
 * Shows a one-column wheel dialog for picking an entry from a list the caller supplies, and writes
 * the confirmed choice back into a WheelBean. A single shared instance holds the list, its display
 * names, the wheel and the dialog. Each call to showAddressPicker refills these and replaces the
 * wheel and dialog, so the button handlers always read the state of the most recent call.
 */
package com.dorritor.ru.catalogue.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.activity.UniqloBaseActivity;
import com.dorritor.ru.catalogue.adapter.StringsAdapter;
import com.dorritor.ru.catalogue.bean.AddressBean;
import com.dorritor.ru.catalogue.bean.WheelBean;
import com.dorritor.ru.catalogue.db.AddressResolverEN;
import com.dorritor.ru.catalogue.view.DateDialog;
import com.dorritor.ru.catalogue.view.OnWheelChangedListener;
import com.dorritor.ru.catalogue.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressDialogEN {
    /**
     * Created on the first getInstance call; later calls return it unchanged and ignore their
     * activity argument.
     */
    public static AddressDialogEN addressDialog;
    private AddressResolverEN addressResolver;
    private WheelView left;
    private List<AddressBean> leftList;
    private List<String> strLeft;
    private DateDialog dialog;

    private AddressDialogEN(UniqloBaseActivity activity) {
        addressResolver = AddressResolverEN.getInstance(activity);
        leftList = new ArrayList<AddressBean>();
        strLeft = new ArrayList<String>();
    }

    public static AddressDialogEN getInstance(UniqloBaseActivity activity) {
        if (addressDialog == null) {
            addressDialog = new AddressDialogEN(activity);
        }
        return addressDialog;
    }

    public void showAddressPicker(final AddressResult result, final WheelBean wheelBean, final UniqloBaseActivity activity, List<AddressBean> list) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.city_layout, null);
        left = (WheelView) view.findViewById(R.id.year);
        // Text size follows screen width in pixels: 1080 gives 40, 720 gives 30, 540 gives 20, 320
        // or 250 gives 15, and anything below 200 gives 12.
        int size = 15;
        if (activity.mDisplayMetrics.widthPixels >= 1440 || activity.mDisplayMetrics.widthPixels >= 1000) {
            size = 40;
        } else if (activity.mDisplayMetrics.widthPixels >= 640) {
            size = 30;
        } else if (activity.mDisplayMetrics.widthPixels >= 480) {
            size = 20;
        } else if (activity.mDisplayMetrics.widthPixels >= 320 || activity.mDisplayMetrics.widthPixels >= 200) {
            size = 15;
        } else {
            size = 12;
        }
        left.TEXT_SIZE = size;

        //--------左側-----省份
        leftList.clear();
        // The caller's list is copied, so later changes to it do not shift entries here. Positions
        // in strLeft match leftList one for one, which the confirm handler relies on when it maps
        // the wheel index back to an entry.
        leftList.addAll(list);
        strLeft.clear();
        for (int i = 0; i < leftList.size(); i++) {
            strLeft.add(leftList.get(i).getName());
        }
        left.setAdapter(new StringsAdapter(strLeft));
        left.setCyclic(false);
        // Restores the position saved in wheelBean by an earlier confirm.
        left.setCurrentItem(wheelBean.leftPos);


        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        };
        left.addChangingListener(listener);

        dialog = new DateDialog(activity, view, R.style.date_dialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated only if the list had entries; with an empty list it is
                // passed back unchanged, and the callback still fires when one was given. The left
                // button only dismisses and never calls the callback.
                dialog.dismiss();
                if (leftList.size() > 0) {
                    wheelBean.provinceId = leftList.get(left.getCurrentItem()).getId();
                    wheelBean.provinceName = leftList.get(left.getCurrentItem()).getName();
                    wheelBean.leftPos = left.getCurrentItem();
                }
                if (result != null)
                    result.result(wheelBean);
            }
        });
    }

    /**
     * Callback run when the right button confirms, receiving the same WheelBean that was passed
     * in, updated in place.
     */
    public interface AddressResult {
        public void result(WheelBean wheelBean);
    }

}
