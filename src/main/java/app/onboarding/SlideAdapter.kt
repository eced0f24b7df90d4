/*
 * Supplies a fixed three-page onboarding slider in which every page inflates the same binding and
 * bind picks images and text by position. Positions 0 and 1 have their own content, and any other
 * position falls to the else branch. Holders are reused across pages, so bind first resets the
 * logo and both text sizes. onViewRecycled clears all six image views, so a recycled page does not
 * keep a previous page's pictures.
 */
package app.onboarding

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SportInsiderFragmentBinding
import app.util.ViewUtils
import app.util2.clearImage
import app.util2.loadImage
import com.pelrorex.insider.R

class SlideAdapter : RecyclerView.Adapter<SlideAdapter.SlideViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        // Passing false for attachToParent leaves adding the view to the RecyclerView itself.
        val binding = SportInsiderFragmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SlideViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The next bind reloads only the images its position needs. Clearing here keeps page 1's
     * academy images or any other page's pictures from carrying over.
     */
    override fun onViewRecycled(holder: SlideViewHolder) {
        super.onViewRecycled(holder)
        holder.binding.logo.clearImage()
        holder.binding.background.clearImage()
        holder.binding.bottomImage.clearImage()
        holder.binding.topImage.clearImage()
        holder.binding.academyIcon.clearImage()
        holder.binding.academyBackground.clearImage()
    }

    /**
     * The fixed count gives positions 0, 1 and 2. Position 2 is served by the else branch in bind.
     */
    override fun getItemCount(): Int {
        return 3
    }

    inner class SlideViewHolder(val binding: SportInsiderFragmentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val defaultTitleSize = binding.title.textSize
        private val defaultSubtitleSize = binding.subtitle.textSize

        fun bind(position: Int) {
            binding.logo.loadImage(R.drawable.si_gradient)
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize)
            binding.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSubtitleSize)

            when (position) {
                0 -> {
                    binding.background.loadImage(R.drawable.football_player)
                    binding.bottomImage.loadImage(R.drawable.image_si_1_bottom)
                    binding.topImage.loadImage(R.drawable.image_si_1_top)
                    // Only position 1 loads and shows the academy views. Hiding them here stops a
                    // holder reused from page 1 from still showing them.
                    ViewUtils.hideViews(binding.academyIcon, binding.academyBackground)
                    binding.title.setText(R.string.Victory_starts_here_1part)
                    binding.subtitle.setText(R.string.Victory_starts_here_2part)
                    binding.description.setText(R.string.Sports_betting_has_never_been_so_successful_like_we_have)
                }

                1 -> {
                    binding.background.loadImage(R.drawable.happy_win_businessman)
                    binding.bottomImage.loadImage(R.drawable.image_si_2_bottom)
                    binding.topImage.loadImage(R.drawable.image_si_2_top)
                    binding.academyIcon.loadImage(R.drawable.ic_si_academy)
                    binding.academyBackground.loadImage(R.drawable.ic_si_academy_background)
                    ViewUtils.showViews(binding.academyIcon, binding.academyBackground)
                    binding.title.setText(R.string.Learn_together_with_us_1part)
                    binding.subtitle.setText(R.string.Learn_together_with_us_2part)
                    binding.description.setText(R.string.Get_trained_in_our_academy_and_increase_your_chances_of_winning_every_day)
                }

                else -> {
                    binding.background.loadImage(R.drawable.izuddin_helmi_adnan)
                    binding.bottomImage.loadImage(R.drawable.image_si_3_bottom)
                    binding.topImage.loadImage(R.drawable.image_si_3_top)
                    ViewUtils.hideViews(binding.academyIcon, binding.academyBackground)
                    binding.title.setText(R.string.expert_analysis_1part)
                    // The plain textSize setter works in scaled pixels (sp), unlike the pixel-unit
                    // restore at the top of bind.
                    binding.title.textSize = 37f
                    binding.subtitle.setText(R.string.expert_analysis_2part)
                    binding.subtitle.textSize = 37f
                    binding.description.setText(R.string.Get_your_first_forecast_from_the_best_cappers)
                }
            }
        }
    }
}
