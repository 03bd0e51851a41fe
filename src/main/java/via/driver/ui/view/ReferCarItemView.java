/*
 * Inflates a row layout through data binding into this LinearLayout and, when built with a
 * CarouselVanInfo, shows its title and loads its image URL with Picasso. The end icon is made
 * visible only for a non-blank image. The remaining helpers give the view's horizontal center in
 * parent coordinates, for carousel-style positioning.
 */
package via.driver.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;

import via.driver.binding.RideRowBinding;
import via.driver.model.van.CarouselVanInfo;
import via.driver.location.StringUtils;
import via.viavan.driver.R;

public class ReferCarItemView extends LinearLayout {
    private RideRowBinding binding;
    public ReferCarItemView(Context context) {
        super(context);
        initView(context);
    }

    public ReferCarItemView(Context context, CarouselVanInfo carouselVanInfo) {
        super(context);
        initView(context);
        bindInfo(carouselVanInfo);
    }

    private void initView(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true makes the inflated layout a child of this view;
        // binding must be set here before bindInfo reads it.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_refer_car_item, this,true);
    }

    private void bindInfo(CarouselVanInfo carouselVanInfo){
        setImageResource(carouselVanInfo.getImage());
        setText(carouselVanInfo.getTitle());
    }
    private void setImageResource(String image) {
        if (!StringUtils.isBlank(image)) {
            Picasso.get().load(image).into(binding.iconEnd);
            binding.iconEnd.setVisibility(VISIBLE);
        }
    }
    private void setText(String text) {
        binding.labelText.setText(text);
    }

    public int getCX() {
        return getLeft() + (getWidth() / 2);
    }

    public int distanceFromCenter(int midParent) {
        // Signed result, negative when the center lies left of midParent: left 100, width 200 and
        // midParent 300 give 100 + 100 - 300 = -100.
        return getLeft() + (getWidth() / 2) - midParent;
    }

    public RideRowBinding getBinding() {
        return binding;
    }
}
