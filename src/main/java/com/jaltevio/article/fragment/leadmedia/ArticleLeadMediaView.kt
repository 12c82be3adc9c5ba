/*
 * Base class for an article's lead-media header, a ConstraintLayout that implements LeadMediaView
 * so a LeadMediaPresenter can drive it through show, hide and set calls. The expected order is
 * setupView to look up child views and build drawables, then bindDependencies, then bindArticle,
 * which hands the data to the presenter. Attaching and detaching the view attaches and detaches
 * the presenter. Taps on the image, icon, author views and tag become ArticleDetailEvent values
 * pushed into the shared EventSubject. Subclasses supply the ad-feature colours and react to the
 * affiliate block being shown.
 */
package com.jaltevio.article.fragment.leadmedia

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.ui.helpers.setGone
import app.ui.helpers.setInvisible
import app.ui.helpers.setVisible
import app.ui.helpers.AttrUtils
import app.ui.helpers.VideoDurationFormatter
import app.ui.live.LiveBadgeDrawables
import app.resourceids.AttrIds
import app.resourceids.ColorIds
import app.resourceids.DimenIds
import app.resourceids.ViewIds
import resources.LayoutIds
import article.holder.ArticleItemViewHolder.EventSubject

import com.google.android.material.button.MaterialButton
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.AdvertisingFeature
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.sharednews.utils.text.URLSpanBoldAndNoUnderline

import flavor.FlavorConfig
import imagetransform.CornerRadii
import common.ImageLoader
import shapes.CornerRadiiFactory
import app.domain.repository.ConfigRepository

abstract class ArticleLeadMediaView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), LeadMediaView, View.OnClickListener {

    /**
     * Read when the image-placeholder path loads the flavour's logo, so it must be assigned before
     * showMainImagePlaceholder runs.
     */
    lateinit var flavorConfig: FlavorConfig

    /**
     * Supplies the link target for the affiliate warning and must be set before
     * buildAffiliateWarning is called.
     */
    lateinit var configRepository: ConfigRepository

    /**
     * Set by bindDependencies and used in bindArticle, onAttachedToWindow, onDetachedFromWindow
     * and author clicks, so it must be assigned before the view is attached or bound.
     */
    protected lateinit var presenter: LeadMediaPresenter
    /**
     * Receives every click event produced in onClick; it must be set before any listener can fire.
     */
    private lateinit var clicksSubject: EventSubject

    private var imageView: ImageView? = null
    private var iconView: ImageView? = null
    protected lateinit var subTypeTextView: TextView
    private lateinit var btnTag: Button
    private lateinit var flLeadMediaTag: FrameLayout
    private lateinit var headingTextView: TextView
    private lateinit var authorTextView: TextView
    private lateinit var leadTextTextView: TextView
    private lateinit var timestampTextView: TextView
    private lateinit var megaphoneTextView: TextView
    /**
     * Protected and never looked up here, so these author views get a click listener only if they
     * are already non-null when setupView calls setClickListeners.
     */
    protected var authorImageView: ImageView? = null
    protected var authorJobTitleTextView: TextView? = null
    protected lateinit var lblArticleLeadAffiliate: TextView
    protected lateinit var vArticleLeadAffiliate: View

    /**
     * Created in setupLiveBadge and ended by both hideLiveSubType and setSubTypeText, so switching
     * from a live badge to a plain subtype stops the pulsing.
     */
    private lateinit var liveSubtypeCircleAnimator: ObjectAnimator
    private lateinit var lblArticleLeadVideoDuration: TextView
    private lateinit var clAdFeature: ConstraintLayout
    private lateinit var lblAdFeatureDescription: TextView
    private lateinit var ivAdFeatureLogo: ImageView
    /**
     * Stays 0 until setupView reads the rounded-corner dimension; the lazy background below
     * captures whatever value it holds on first access.
     */
    private var cornerRadius: Int = 0
    /**
     * Radius-only transform applied to the main image load in showMainImage.
     */
    private var imageCornerRadii: CornerRadii? = null
    private var flatCornerRadii: CornerRadii? = null
    private var placeholderDrawable: Drawable? = null
    private var placeholderFlatDrawable: Drawable? = null
    private lateinit var liveSubtypeCircleDrawable: Drawable
    /**
     * Built once on first use by showMainImagePlaceholder with the lead-image corner style and the
     * surface-variant colour; if it were touched before setupView it would keep a radius of 0.
     */
    private val imageNotAvailableBackgroundDrawable: Drawable by lazy {
        GradientDrawable().apply {
            this.setCornerRadii(
                CornerRadiiFactory.cornerRadii(CornerRadiiFactory.CornerStyle.LEAD_IMAGE, this@ArticleLeadMediaView.cornerRadius)
            )
            this.setColor(AttrUtils.resolveColor(context, ColorIds.colorSurfaceVariant))
        }
    }

    private val layoutId = LayoutIds.article_detail_lead_media

    /**
     * Open so subclasses can supply a different layout resource than the default lead-media
     * layout.
     */
    open val layout: Int
        get() = layoutId

    /**
     * Every lateinit view field here must resolve, or later calls throw when they first read it;
     * imageView and iconView are nullable and their callers use safe calls.
     */
    private fun findViews() {
        imageView = findViewById(article.resourceids.ActionIds.ivArticleLeadMediaImage)
        iconView = findViewById(article.resourceids.ActionIds.ivArticleLeadMediaIcon)
        subTypeTextView = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaSubType)
        flLeadMediaTag = findViewById(article.resourceids.ActionIds.flArticleLeadMediaTag)
        headingTextView = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaHeadingText)
        leadTextTextView = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaLeadText)
        authorTextView = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaAuthorName)
        timestampTextView = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaTimestamp)
        megaphoneTextView = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaMegaphone)
        vArticleLeadAffiliate = findViewById(article.resourceids.ActionIds.viewArticleLeadMediaAffiliate)
        lblArticleLeadAffiliate = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaAffiliate)
        lblArticleLeadVideoDuration = findViewById(article.resourceids.ActionIds.lblArticleLeadMediaDuration)
        clAdFeature = findViewById(article.resourceids.ActionIds.clArticleLeadMediaAdFeature)
        lblAdFeatureDescription = findViewById(article.resourceids.ActionIds.lblAdFeatureDescription)
        ivAdFeatureLogo = findViewById(article.resourceids.ActionIds.ivAdFeatureLogo)
    }

    /**
     * Replaces width and height on the existing layout params; if the image view is absent or has
     * no params yet, nothing changes.
     */
    private fun setMainImageSize(width: Int, height: Int) {
        imageView?.layoutParams = imageView?.layoutParams?.apply {
            this.width = width
            this.height = height
        }
    }

    private fun getMainImageWidth(): Int {
        return 0
    }

    /**
     * Reads btnTag, so it is valid only after showTag has created the button.
     */
    private fun applyTagStyle() {
        val image = ContextCompat.getDrawable(context, article.resourceids.DrawableIds.ic_article_tag)
        val compoundDrawablePadding = resources.getDimensionPixelSize(DimenIds.viewMarginSmall)
        btnTag.compoundDrawablePadding = compoundDrawablePadding
        btnTag.setCompoundDrawablesRelativeWithIntrinsicBounds(
            image, null, null, null
        )
    }

    /**
     * Only views that exist at this point get a listener.
     */
    private fun setClickListeners() {
        imageView?.setOnClickListener(this)
        iconView?.setOnClickListener(this)
        timestampTextView.setOnClickListener(this)
        authorTextView.setOnClickListener(this)
        authorImageView?.setOnClickListener(this)
        authorJobTitleTextView?.setOnClickListener(this)
    }

    /**
     * Gives the circle explicit bounds from its intrinsic size and builds the animator that pulses
     * it while the live subtype is shown.
     */
    private fun setupLiveBadge() {
        liveSubtypeCircleDrawable = LiveBadgeDrawables.createCircleDrawable(context, ColorIds.colorOnPrimaryOnly)
        liveSubtypeCircleDrawable.bounds = Rect(
            0, 0,
            liveSubtypeCircleDrawable.intrinsicWidth,
            liveSubtypeCircleDrawable.intrinsicHeight
        )
        liveSubtypeCircleAnimator = LiveBadgeDrawables.createAnimator(liveSubtypeCircleDrawable)
    }

    /**
     * The presenter responds by calling this view's LeadMediaView methods; onBound runs
     * afterwards, so subclasses see the fully populated views.
     */
    open fun bindArticle(
        articleUi: ArticleUi,
        content: Content
    ) {
        presenter.bind(articleUi, content)
        this.onBound()
    }

    /**
     * Empty hook for subclasses, called at the end of bindArticle.
     */
    open fun onBound() {}

    fun bindDependencies(
        presenter: LeadMediaPresenter,
        clicks: EventSubject
    ) {
        this.presenter = presenter
        this.clicksSubject = clicks
    }

    /**
     * Only changes clickability; the listener itself was attached in setupView.
     */
    override fun enableMainImageClick() {
        imageView?.isClickable = true
    }

    override fun hideAdFeature() {
        clAdFeature.setGone()
    }

    /**
     * Both the label and its companion view are removed from layout so neither leaves a gap.
     */
    override fun hideAffiliate() {
        lblArticleLeadAffiliate.visibility = View.GONE
        vArticleLeadAffiliate.visibility = View.GONE
    }

    override fun hideAuthorImage() {
        authorImageView?.setGone()
    }

    /**
     * Hides the name, job title and image together; the job title and image are skipped when they
     * are null.
     */
    override fun hideAuthorViews() {
        authorTextView.setGone()
        authorJobTitleTextView?.setGone()
        authorImageView?.setGone()
    }

    /**
     * Hiding the icon still keeps the main image clickable.
     */
    override fun hideIcon() {
        imageView?.isClickable = true
        iconView?.visibility = View.GONE
    }

    override fun hideLeadText() {
        leadTextTextView.setGone()
    }

    /**
     * Stops the animation and strips the badge drawable and its padding before hiding, so a later
     * plain subtype does not inherit them.
     */
    override fun hideLiveSubType() {
        liveSubtypeCircleAnimator.end()
        subTypeTextView.compoundDrawablePadding = 0
        subTypeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        subTypeTextView.setGone()
    }

    /**
     * Uses invisible instead of gone, so the timestamp keeps its space in the layout.
     */
    override fun hideTimestamp() {
        timestampTextView.setInvisible()
    }

    override fun setAuthorText(author: CharSequence?) {
        authorTextView.text = author
    }

    /**
     * Setting a job title also makes the view visible; nothing here hides it again apart from
     * hideAuthorViews.
     */
    override fun setAuthorJobTitle(jobTitle: String) {
        authorJobTitleTextView?.text = jobTitle
        authorJobTitleTextView?.setVisible()
    }

    /**
     * Always shows the ad-feature block, falling back to a default description when no company
     * name is given.
     */
    override fun showAdFeature(advertisingFeature: AdvertisingFeature?) {

        // A null feature or a null or empty company name both take the default branch, which also
        // leaves the description's text colour as it was.
        val spannable: SpannableString? = if (advertisingFeature?.companyName.isNullOrEmpty()) {
            val defaultText = this.resources.getString(
                article.resourceids.StringIds.article_lead_media_ad_feature_default_description
            )
            SpannableString.valueOf(defaultText)
        } else {
            // The company branch recolours the whole label with the subclass text colour, then
            // overlays the subclass span colour on the name.
            advertisingFeature?.companyName?.let { companyName ->
                lblAdFeatureDescription.setTextColor(
                    ContextCompat.getColor(context, getAdFeatureTextColor())
                )
                val desc = context.getString(
                    article.resourceids.StringIds.article_lead_media_ad_feature_company_description, companyName
                )
                // Colours the company name at the end of the description.
                SpannableString.valueOf(desc).apply {
                    // Span bounds come from the tail of the formatted string: for a 17-character
                    // description ending in a 4-character name, the span covers 13 to 17.
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                getAdFeatureSpanColor()
                            )
                        ),
                        length - companyName.length,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        lblAdFeatureDescription.text = spannable

        // The logo is loaded and shown only for a non-empty URL; otherwise its visibility is left
        // as it was.
        if (advertisingFeature != null) {
            advertisingFeature.companyImageUrl?.let {
                if (it.isNotEmpty()) {
                    ImageLoader.with(context)
                        .load(it)
                        .into(ivAdFeatureLogo)
                    ivAdFeatureLogo.setVisible()
                }
            }
        }
        clAdFeature.setVisible()

    }

    /**
     * Shows the affiliate label and its companion view, then lets the subclass react through
     * onAffiliateShown.
     */
    override fun showAffiliate() {
        lblArticleLeadAffiliate.setVisible()
        vArticleLeadAffiliate.setVisible()
        onAffiliateShown()
    }

    abstract fun onAffiliateShown()

    /**
     * Loads the gallery icon into the icon view and gives it a tooltip; the main image is made
     * clickable even when the icon view is missing.
     */
    override fun showGalleryIcon() {
        imageView?.isClickable = true
        iconView?.let {
            it.setImageResource(article.resourceids.DrawableIds.ic_fab_gallery)
            it.setVisible()
            TooltipCompat.setTooltipText(it, it.resources.getString(article.resourceids.StringIds.article_content_cover_gallery_tooltip))
        }
    }

    /**
     * Pairs with setSubTypeText and hideLiveSubType, which undo the drawable, padding and
     * animation set here.
     */
    override fun showLiveSubType() {
        val compoundDrawablePadding =
            resources.getDimensionPixelSize(DimenIds.viewMarginSmall)
        subTypeTextView.compoundDrawablePadding = compoundDrawablePadding
        subTypeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            liveSubtypeCircleDrawable, null, null, null
        )
        // The animator is started before the view is made visible, so the pulse is already running
        // when the badge appears.
        liveSubtypeCircleAnimator.start()
        subTypeTextView.setVisible()
        subTypeTextView.text = this.context.getString(
            article.resourceids.StringIds.live
        )
        subTypeTextView.setTextColor(
            ContextCompat.getColor(
                context,
                ColorIds.colorOnPrimaryOnly
            )
        )
        subTypeTextView.background = ContextCompat.getDrawable(
            context,
            article.resourceids.DrawableIds.shape_subtype_standard
        )
    }

    /**
     * Reverses the placeholder path by clearing its background and restoring centre-crop, then
     * loads the URL with rounded corners and the grey placeholder.
     */
    override fun showMainImage(imageUrl: String?) {
        imageView?.background = null
        imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.with(context)
            .load(imageUrl)
            .transform(imageCornerRadii)
            .placeholder(placeholderDrawable)
            .into(imageView!!)
    }

    /**
     * Shows the flavour's logo instead of the article image on the not-available background, with
     * the height set to the large placeholder-logo dimension.
     */
    override fun showMainImagePlaceholder(imageUrl: String?) {
        imageView?.setImageDrawable(null)
        imageView?.background = imageNotAvailableBackgroundDrawable
        imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        setMainImageSize(getMainImageWidth(), resources.getDimensionPixelSize(DimenIds.placeholder_logo_large_height))
        // The same drawable is passed as both load source and placeholder.
        val placeholderDrawable = AppCompatResources.getDrawable(context, flavorConfig.placeholderLogoRes())
        ImageLoader.with(context)
            .load(placeholderDrawable)
            .placeholder(placeholderDrawable)
            .into(imageView!!)
    }

    /**
     * textSize is interpreted in scaled pixels through COMPLEX_UNIT_SP.
     */
    override fun setHeading(heading: String, textSize: Float) {
        headingTextView.setTextSize(COMPLEX_UNIT_SP, textSize)
        headingTextView.text = heading
    }

    override fun setLeadText(leadText: CharSequence, textSize: Float) {
        leadTextTextView.setTextSize(COMPLEX_UNIT_SP, textSize)
        leadTextTextView.text = leadText
    }

    /**
     * The raw duration is passed to VideoDurationFormatter, and the label is shown only once it
     * has text.
     */
    override fun setVideoDuration(videoDuration: Int) {
        lblArticleLeadVideoDuration.text = VideoDurationFormatter.format(videoDuration)
        lblArticleLeadVideoDuration.setVisible()
    }

    /**
     * Ends any live-badge animation and removes its drawable before showing the plain subtype
     * text.
     */
    override fun setSubTypeText(subtype: CharSequence?) {
        liveSubtypeCircleAnimator.end()
        subTypeTextView.compoundDrawablePadding = 0
        subTypeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, null, null
        )
        subTypeTextView.setVisible()
        subTypeTextView.text = subtype
    }

    override fun setTimestamp(timestamp: CharSequence?) {
        timestampTextView.text = timestamp
    }

    /**
     * megaphoneColor is used directly as a colour value, not as a resource id.
     */
    override fun showMegaphone(megaphone: String, megaphoneColor: Int) {
        megaphoneTextView.setVisible()
        megaphoneTextView.setBackgroundColor(megaphoneColor)
        megaphoneTextView.text = megaphone
    }

    /**
     * Builds a new MaterialButton on each call and adds it to the tag container, so two calls
     * leave two buttons there.
     */
    override fun showTag(tagText: CharSequence, isClickableTag: Boolean) {
        btnTag = MaterialButton(context, null, AttrIds.standardTagButtonStyle)
        // This id is what onClick matches to emit TagClicked.
        btnTag.id = ViewIds.btnArticleDetailTag
        btnTag.text = tagText
        btnTag.isAllCaps = false
        flLeadMediaTag.addView(btnTag)

        // A non-clickable tag is disabled instead of merely having no listener.
        if (isClickableTag) {
            btnTag.setOnClickListener(this)
            TooltipCompat.setTooltipText(btnTag, resources.getString(article.resourceids.StringIds.article_lead_media_tag_tooltip))
        } else {
            btnTag.isEnabled = false
        }
        // Must come after btnTag is assigned above, since applyTagStyle reads it.
        applyTagStyle()
    }

    /**
     * Links the phrase to the configured affiliate URL when it is found in the warning string,
     * matching case exactly.
     */
    fun buildAffiliateWarning(): Spannable {
        val message = resources.getString(article.resourceids.StringIds.article_lead_media_affiliate_warning)
        // Turns the "Tap here" part of the warning into a link.
        val tapStartIndex = message.indexOf("Tap here", ignoreCase = false)
        val spannable = Spannable.Factory.getInstance().newSpannable(message)
        // The index is -1 when the phrase is absent, as it may be in other translations, and then
        // the text is returned without a link; the span end adds 8 because "Tap here" is eight
        // characters long.
        if (tapStartIndex >= 0) spannable.setSpan(
            URLSpanBoldAndNoUnderline(configRepository.affiliateUrl()),
            tapStartIndex,
            tapStartIndex + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Must run before any LeadMediaView method, because it assigns the lateinit views, the badge
     * and the corner and placeholder resources they use.
     */
    fun setupView() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        findViews()
        setClickListeners()
        setupLiveBadge()
        // Sets cornerRadius before anything reads the lazy not-available background, so that
        // drawable gets the real radius.
        cornerRadius = resources.getDimensionPixelSize(app.resourceids.DimenIds.lead_image_rounded_corners)
        imageCornerRadii = CornerRadii(cornerRadius, 0, CornerRadii.CornerType.ALL)
        flatCornerRadii = CornerRadii(0, 0, CornerRadii.CornerType.ALL)
        placeholderDrawable = ResourcesCompat.getDrawable(
            resources,
            article.resourceids.DrawableIds.placeholder_solid_gray_article_detail,
            context.theme
        )
        placeholderFlatDrawable = ResourcesCompat.getDrawable(
            resources,
            article.resourceids.DrawableIds.placeholder_solid_gray_article_detail_flat_corners,
            context.theme
        )
    }

    /**
     * The presenter is attached only after the platform attach completes; a presenter that was
     * never set throws here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach()
    }

    /**
     * Maps view ids to events; any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // The image, icon and duration label all count as a main-image tap.
            article.resourceids.ActionIds.ivArticleLeadMediaImage,
            article.resourceids.ActionIds.ivArticleLeadMediaIcon,
            article.resourceids.ActionIds.lblArticleLeadMediaDuration -> clicksSubject.onNext(
                ArticleDetailEvent.MainImageClicked
            )
            // Any of the three author views emits the author currently held by the presenter.
            article.resourceids.ActionIds.ivArticleLeadMediaAuthorImage,
            article.resourceids.ActionIds.lblArticleLeadMediaAuthorJobTitle,
            article.resourceids.ActionIds.lblArticleLeadMediaAuthorName -> clicksSubject.onNext(
                ArticleDetailEvent.AuthorClicked(
                    presenter.getAuthor()
                )
            )
            // The tapped button itself is passed along with the event.
            ViewIds.btnArticleDetailTag -> clicksSubject.onNext(
                ArticleDetailEvent.TagClicked(
                    v
                )
            )
        }
    }

    /**
     * Detaches the presenter before calling super, the reverse of the attach order.
     */
    override fun onDetachedFromWindow() {
        presenter.detach()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Passed as the unit argument of TextView.setTextSize, the value the platform uses for
         * scaled pixels.
         */
        private const val COMPLEX_UNIT_SP = 2
    }

    /**
     * Both return colour resource ids, which showAdFeature resolves through
     * ContextCompat.getColor.
     */
    abstract fun getAdFeatureTextColor(): Int
    abstract fun getAdFeatureSpanColor(): Int
}
