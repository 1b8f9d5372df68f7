/*
 * Maps layout resource ids and view tags to binding objects for fifty-two layouts, and turns
 * binding-variable ids back into their names. getDataBinder takes a layout id plus the root view
 * inflated from that layout. It checks that the view's tag is the expected "layout/<name>_0"
 * string and then builds the matching binding class around the view. getLayoutId goes the other
 * way, from such a tag string to its layout id; every tag it knows is exactly the string
 * getDataBinder accepts for that id, so the id it returns, passed back with the same view, yields
 * a binding. convertBrIdToString reads a fixed name table in a nested holder class, and with no
 * instance state the methods need no call order.
 */
package android.databinding;

import android.view.View;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databinding.ActivityAdItemBinding;
import com.garlatro.worknamecard.databinding.ActivityAnalysisCategoryItemBinding;
import com.garlatro.worknamecard.databinding.ActivityChartBinding;
import com.garlatro.worknamecard.databinding.ActivityChartItemBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemAudioBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemImageBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemLocationBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemNewsBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemSystemBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemTextBinding;
import com.garlatro.worknamecard.databinding.ActivityChatListItemTimeBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerAddNoteBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerAvatarBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerAvatarItemBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerShowBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerShowItemBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerStatusBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerStatusItemBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding;
import com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailItemBinding;
import com.garlatro.worknamecard.databinding.ActivityFormDetailBinding;
import com.garlatro.worknamecard.databinding.ActivityFormItemBinding;
import com.garlatro.worknamecard.databinding.ActivityFormProcessBinding;
import com.garlatro.worknamecard.databinding.ActivityLinkItemBinding;
import com.garlatro.worknamecard.databinding.ActivityMainBinding;
import com.garlatro.worknamecard.databinding.ActivityPosterItemBinding;
import com.garlatro.worknamecard.databinding.ActivityQrcodeBinding;
import com.garlatro.worknamecard.databinding.ActivityRankDetailBinding;
import com.garlatro.worknamecard.databinding.ActivityRankDetailFirstThreeBinding;
import com.garlatro.worknamecard.databinding.ActivityRankDetailItemBinding;
import com.garlatro.worknamecard.databinding.ActivityRankGroupBinding;
import com.garlatro.worknamecard.databinding.ActivityRankGroupItemBinding;
import com.garlatro.worknamecard.databinding.ActivityUnbindBinding;
import com.garlatro.worknamecard.databinding.ActivityUpdProfileBinding;
import com.garlatro.worknamecard.databinding.ActivityWhoSawDetailBinding;
import com.garlatro.worknamecard.databinding.ActivityWhoSawDetailItemBinding;
import com.garlatro.worknamecard.databinding.CustomerAvatarAndNameLayoutBinding;
import com.garlatro.worknamecard.databinding.FragmentChatCategoryBinding;
import com.garlatro.worknamecard.databinding.FragmentCustomerIndexBinding;
import com.garlatro.worknamecard.databinding.FragmentCustomerListBinding;
import com.garlatro.worknamecard.databinding.FragmentCustomerListItemBinding;
import com.garlatro.worknamecard.databinding.FragmentCustomerNoteBinding;
import com.garlatro.worknamecard.databinding.FragmentCustomerTrackListBinding;
import com.garlatro.worknamecard.databinding.FragmentMainBinding;
import com.garlatro.worknamecard.databinding.FragmentWhoSawItemBinding;
import com.garlatro.worknamecard.databinding.ItemCustomerNoteBinding;
import com.garlatro.worknamecard.databinding.ItemCustomerNoteImageListBinding;
import com.garlatro.worknamecard.databinding.ItemCustomerNoteMonthBinding;
import com.garlatro.worknamecard.databinding.ItemFragmentCustomerTrackListBinding;
import com.garlatro.worknamecard.databinding.ToolbarBinding;
import com.garlatro.worknamecard.databinding.ViewSpinnerSearchViewBinding;

/**
 * Overrides the three lookups of DataBinderMapper. It declares no fields, so one instance can
 * answer any number of calls, and nothing in it changes between calls apart from the one-time
 * creation of the static name table.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty no-argument constructor: with no fields to set, a new mapper is ready for all three
   * lookups straight away, with no setup call in between.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Returns a new binding for a single-root layout, or null when layoutId is none of the listed
   * layouts. The view must be the root inflated from that layout and must carry its tag: a null
   * tag raises RuntimeException and a wrong tag raises IllegalArgumentException, so only an
   * unlisted id comes back quietly as null. A null view fails with NullPointerException at getTag
   * before any check. Each successful call constructs a fresh binding object, and nothing is
   * cached here, so two calls with the same view give two distinct bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Case labels are R.layout constants, so the language requires them to be compile-time
    // constants and distinct; two layouts with the same id value would not compile. Case order has
    // no effect on which branch runs, because the switch jumps straight to the matching label.
    switch(layoutId) {
      // Every case follows the same three steps: read the tag, reject null, then compare against
      // one literal. For activity_chart, a root tagged "layout/activity_chart_0" gives an
      // ActivityChartBinding built around that view and the given component.
      case  R.layout.activity_chart: {
        // getTag returns Object, so the tag stays untyped. The comparison below calls equals on
        // the string literal, so a non-String tag such as an Integer just fails the match instead
        // of throwing ClassCastException.
        final Object tag = view.getTag();
        // A null tag is handled as a different failure from a wrong tag: it raises a plain
        // RuntimeException whose message names no layout, while a wrong tag raises
        // IllegalArgumentException naming both the layout and the tag received.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Only the "_0" suffix is accepted. For example, a view tagged "layout/activity_chart_1"
        // skips this return and reaches the throw below, even though the rest of the string
        // matches.
        if("layout/activity_chart_0".equals(tag)) {
          return new ActivityChartBinding(component, view);
        }
        // String concatenation calls the tag's toString, so a tag "x" gives the message "The tag
        // for activity_chart is invalid. Received: x". No case can fall through into the next one,
        // because every path in a case block either returns or throws.
        throw new IllegalArgumentException("The tag for activity_chart is invalid. Received: " + tag);
      }
      case  R.layout.activity_chart_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chart_item_0".equals(tag)) {
          return new ActivityChartItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chart_item is invalid. Received: " + tag);
      }
      // The list layout and its item layouts are separate entries. A root inflated from
      // activity_chat_list_item_text and passed with this id carries
      // "layout/activity_chat_list_item_text_0", which is not equal to
      // "layout/activity_chat_list_0", so the call throws instead of building an
      // ActivityChatListBinding.
      case  R.layout.activity_chat_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_0".equals(tag)) {
          return new ActivityChatListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list is invalid. Received: " + tag);
      }
      // The seven chat item layouts (audio, image, location, news, system, text, time) each have
      // their own case and binding class. Their tags differ only in the last word, so a text-item
      // root passed with the image-item id is rejected with IllegalArgumentException rather than
      // bound to the wrong class.
      case  R.layout.activity_chat_list_item_audio: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_item_audio_0".equals(tag)) {
          return new ActivityChatListItemAudioBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_item_audio is invalid. Received: " + tag);
      }
      case  R.layout.activity_chat_list_item_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_item_image_0".equals(tag)) {
          return new ActivityChatListItemImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_item_image is invalid. Received: " + tag);
      }
      case  R.layout.activity_chat_list_item_location: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_item_location_0".equals(tag)) {
          return new ActivityChatListItemLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_item_location is invalid. Received: " + tag);
      }
      case  R.layout.activity_chat_list_item_news: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_item_news_0".equals(tag)) {
          return new ActivityChatListItemNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_item_news is invalid. Received: " + tag);
      }
      case  R.layout.activity_chat_list_item_system: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_item_system_0".equals(tag)) {
          return new ActivityChatListItemSystemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_item_system is invalid. Received: " + tag);
      }
      case  R.layout.activity_chat_list_item_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_item_text_0".equals(tag)) {
          return new ActivityChatListItemTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_item_text is invalid. Received: " + tag);
      }
      case  R.layout.activity_chat_list_item_time: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_chat_list_item_time_0".equals(tag)) {
          return new ActivityChatListItemTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_item_time is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_add_note: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_add_note_0".equals(tag)) {
          return new ActivityCustomerAddNoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_add_note is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_avatar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_avatar_0".equals(tag)) {
          return new ActivityCustomerAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_avatar is invalid. Received: " + tag);
      }
      // The avatar screen and its item have separate entries, as with the other parent and item
      // pairs here. Adding another item layout means adding one more case here and one more tag
      // string in getLayoutId.
      case  R.layout.activity_customer_avatar_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_avatar_item_0".equals(tag)) {
          return new ActivityCustomerAvatarItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_avatar_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_show: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_show_0".equals(tag)) {
          return new ActivityCustomerShowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_show is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_show_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_show_item_0".equals(tag)) {
          return new ActivityCustomerShowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_show_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_status: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_status_0".equals(tag)) {
          return new ActivityCustomerStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_status is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_status_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_status_item_0".equals(tag)) {
          return new ActivityCustomerStatusItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_status_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_track_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_track_detail_0".equals(tag)) {
          return new ActivityCustomerTrackDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_track_detail is invalid. Received: " + tag);
      }
      case  R.layout.activity_customer_track_detail_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_customer_track_detail_item_0".equals(tag)) {
          return new ActivityCustomerTrackDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_track_detail_item is invalid. Received: " + tag);
      }
      // The form item is checked against its own tag only. A root from activity_form_detail or
      // activity_form_process passed with this id fails the equals test and throws, because those
      // tags do not match this literal.
      case  R.layout.activity_form_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_form_item_0".equals(tag)) {
          return new ActivityFormItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_form_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_form_process: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_form_process_0".equals(tag)) {
          return new ActivityFormProcessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_form_process is invalid. Received: " + tag);
      }
      case  R.layout.activity_qrcode: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_qrcode_0".equals(tag)) {
          return new ActivityQrcodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
      }
      case  R.layout.activity_rank_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_rank_detail_0".equals(tag)) {
          return new ActivityRankDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank_detail is invalid. Received: " + tag);
      }
      // A tag such as "layout/activity_rank_detail_0" is rejected here even though it begins like
      // this layout's name, because equals compares whole strings and never prefixes.
      case  R.layout.activity_rank_detail_first_three: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_rank_detail_first_three_0".equals(tag)) {
          return new ActivityRankDetailFirstThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank_detail_first_three is invalid. Received: " + tag);
      }
      case  R.layout.activity_rank_detail_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_rank_detail_item_0".equals(tag)) {
          return new ActivityRankDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank_detail_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_rank_group: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_rank_group_0".equals(tag)) {
          return new ActivityRankGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank_group is invalid. Received: " + tag);
      }
      case  R.layout.activity_rank_group_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_rank_group_item_0".equals(tag)) {
          return new ActivityRankGroupItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank_group_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_unbind: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_unbind_0".equals(tag)) {
          return new ActivityUnbindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unbind is invalid. Received: " + tag);
      }
      case  R.layout.activity_upd_profile: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_upd_profile_0".equals(tag)) {
          return new ActivityUpdProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upd_profile is invalid. Received: " + tag);
      }
      case  R.layout.activity_who_saw_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_who_saw_detail_0".equals(tag)) {
          return new ActivityWhoSawDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_who_saw_detail is invalid. Received: " + tag);
      }
      case  R.layout.activity_who_saw_detail_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_who_saw_detail_item_0".equals(tag)) {
          return new ActivityWhoSawDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_who_saw_detail_item is invalid. Received: " + tag);
      }
      // Fragment layouts are matched in exactly the same way as activity layouts. The "fragment_"
      // part of the name gets no special handling; it is simply part of the literal tag.
      case  R.layout.fragment_customer_index: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_customer_index_0".equals(tag)) {
          return new FragmentCustomerIndexBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_index is invalid. Received: " + tag);
      }
      case  R.layout.fragment_customer_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_customer_list_0".equals(tag)) {
          return new FragmentCustomerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_list is invalid. Received: " + tag);
      }
      case  R.layout.fragment_customer_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_customer_list_item_0".equals(tag)) {
          return new FragmentCustomerListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_list_item is invalid. Received: " + tag);
      }
      case  R.layout.fragment_customer_note: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_customer_note_0".equals(tag)) {
          return new FragmentCustomerNoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_note is invalid. Received: " + tag);
      }
      case  R.layout.item_customer_note: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_customer_note_0".equals(tag)) {
          return new ItemCustomerNoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_customer_note is invalid. Received: " + tag);
      }
      // The note image list and the plain note item have different literals
      // ("…item_customer_note_image_list_0" versus "…item_customer_note_0"), so each id accepts
      // only its own root.
      case  R.layout.item_customer_note_image_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_customer_note_image_list_0".equals(tag)) {
          return new ItemCustomerNoteImageListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_customer_note_image_list is invalid. Received: " + tag);
      }
      case  R.layout.item_customer_note_month: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_customer_note_month_0".equals(tag)) {
          return new ItemCustomerNoteMonthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_customer_note_month is invalid. Received: " + tag);
      }
      // From here on the cases do not follow the alphabetical order of those above. Order has no
      // effect on the result, so a new layout can be added at any position in the switch.
      case  R.layout.activity_ad_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_ad_item_0".equals(tag)) {
          return new ActivityAdItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ad_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_analysis_category_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_analysis_category_item_0".equals(tag)) {
          return new ActivityAnalysisCategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_analysis_category_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_form_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_form_detail_0".equals(tag)) {
          return new ActivityFormDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_form_detail is invalid. Received: " + tag);
      }
      case  R.layout.activity_link_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_link_item_0".equals(tag)) {
          return new ActivityLinkItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_link_item is invalid. Received: " + tag);
      }
      // The layout id, not the tag, chooses the case. Passing R.layout.activity_main with a root
      // tagged "layout/fragment_main_0" throws IllegalArgumentException instead of building a
      // FragmentMainBinding.
      case  R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  R.layout.activity_poster_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_poster_item_0".equals(tag)) {
          return new ActivityPosterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_poster_item is invalid. Received: " + tag);
      }
      // A layout whose name has no activity_, fragment_ or item_ prefix follows the same rule: its
      // tag is "layout/" plus the resource name plus "_0".
      case  R.layout.customer_avatar_and_name_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/customer_avatar_and_name_layout_0".equals(tag)) {
          return new CustomerAvatarAndNameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_avatar_and_name_layout is invalid. Received: " + tag);
      }
      case  R.layout.fragment_chat_category: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_chat_category_0".equals(tag)) {
          return new FragmentChatCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_category is invalid. Received: " + tag);
      }
      case  R.layout.fragment_customer_track_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_customer_track_list_0".equals(tag)) {
          return new FragmentCustomerTrackListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_track_list is invalid. Received: " + tag);
      }
      case  R.layout.fragment_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  R.layout.fragment_who_saw_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_who_saw_item_0".equals(tag)) {
          return new FragmentWhoSawItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_who_saw_item is invalid. Received: " + tag);
      }
      // This item layout and fragment_customer_track_list have different names, so their tags
      // never match each other. A list root passed with this item id throws rather than being
      // bound as an item.
      case  R.layout.item_fragment_customer_track_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_fragment_customer_track_list_0".equals(tag)) {
          return new ItemFragmentCustomerTrackListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fragment_customer_track_list is invalid. Received: " + tag);
      }
      case  R.layout.toolbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/toolbar_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      // This is the last listed layout. An id that matches no case leaves the switch without
      // reading the view's tag and reaches the null return below.
      case  R.layout.view_spinner_search_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/view_spinner_search_view_0".equals(tag)) {
          return new ViewSpinnerSearchViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_spinner_search_view is invalid. Received: " + tag);
      }
    }
    // An unknown id gives null, not an exception, so callers must check the result. The view is
    // not even inspected in that case, so a correctly tagged view with an unlisted id also gets
    // null.
    return null;
  }

  /**
   * The multi-root variant ignores its component, view array and id, and returns null for every
   * input, so none of these layouts is bound through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return  null;
  }

  /**
   * Looks up the layout id for a tag string. It returns 0 both for null and for any unrecognised
   * tag, so 0 is the single not-found value. For example, "layout/toolbar_0" gives
   * R.layout.toolbar and "layout/toolbar_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the switch because switching on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so matching is exact and
    // case-sensitive. The 52 labels are the same strings getDataBinder tests, and each one maps to
    // the layout whose case tests that string.
    switch(tag) {
      // Label order here is unrelated to the order in getDataBinder and does not affect lookups.
      case  "layout/activity_poster_item_0":
        return R.layout.activity_poster_item;
      case  "layout/activity_link_item_0":
        return R.layout.activity_link_item;
      case  "layout/fragment_customer_list_0":
        return R.layout.fragment_customer_list;
      case  "layout/activity_rank_detail_0":
        return R.layout.activity_rank_detail;
      case  "layout/fragment_customer_note_0":
        return R.layout.fragment_customer_note;
      case  "layout/activity_customer_add_note_0":
        return R.layout.activity_customer_add_note;
      case  "layout/item_customer_note_month_0":
        return R.layout.item_customer_note_month;
      case  "layout/activity_rank_detail_first_three_0":
        return R.layout.activity_rank_detail_first_three;
      case  "layout/activity_customer_avatar_item_0":
        return R.layout.activity_customer_avatar_item;
      case  "layout/activity_who_saw_detail_0":
        return R.layout.activity_who_saw_detail;
      case  "layout/activity_customer_status_0":
        return R.layout.activity_customer_status;
      case  "layout/activity_unbind_0":
        return R.layout.activity_unbind;
      case  "layout/item_fragment_customer_track_list_0":
        return R.layout.item_fragment_customer_track_list;
      case  "layout/activity_customer_show_item_0":
        return R.layout.activity_customer_show_item;
      case  "layout/activity_chat_list_item_audio_0":
        return R.layout.activity_chat_list_item_audio;
      case  "layout/fragment_main_0":
        return R.layout.fragment_main;
      case  "layout/activity_customer_avatar_0":
        return R.layout.activity_customer_avatar;
      case  "layout/activity_chat_list_item_news_0":
        return R.layout.activity_chat_list_item_news;
      case  "layout/activity_chat_list_item_text_0":
        return R.layout.activity_chat_list_item_text;
      case  "layout/activity_chat_list_item_time_0":
        return R.layout.activity_chat_list_item_time;
      case  "layout/activity_form_item_0":
        return R.layout.activity_form_item;
      case  "layout/customer_avatar_and_name_layout_0":
        return R.layout.customer_avatar_and_name_layout;
      case  "layout/activity_qrcode_0":
        return R.layout.activity_qrcode;
      case  "layout/activity_rank_group_item_0":
        return R.layout.activity_rank_group_item;
      case  "layout/item_customer_note_0":
        return R.layout.item_customer_note;
      case  "layout/view_spinner_search_view_0":
        return R.layout.view_spinner_search_view;
      case  "layout/activity_customer_show_0":
        return R.layout.activity_customer_show;
      case  "layout/activity_chart_0":
        return R.layout.activity_chart;
      case  "layout/activity_form_process_0":
        return R.layout.activity_form_process;
      case  "layout/activity_analysis_category_item_0":
        return R.layout.activity_analysis_category_item;
      case  "layout/activity_customer_track_detail_item_0":
        return R.layout.activity_customer_track_detail_item;
      case  "layout/activity_form_detail_0":
        return R.layout.activity_form_detail;
      case  "layout/activity_upd_profile_0":
        return R.layout.activity_upd_profile;
      case  "layout/activity_main_0":
        return R.layout.activity_main;
      case  "layout/toolbar_0":
        return R.layout.toolbar;
      case  "layout/activity_customer_track_detail_0":
        return R.layout.activity_customer_track_detail;
      case  "layout/fragment_customer_index_0":
        return R.layout.fragment_customer_index;
      case  "layout/fragment_chat_category_0":
        return R.layout.fragment_chat_category;
      case  "layout/activity_who_saw_detail_item_0":
        return R.layout.activity_who_saw_detail_item;
      case  "layout/activity_rank_group_0":
        return R.layout.activity_rank_group;
      case  "layout/activity_chat_list_item_system_0":
        return R.layout.activity_chat_list_item_system;
      case  "layout/activity_chart_item_0":
        return R.layout.activity_chart_item;
      case  "layout/activity_chat_list_item_image_0":
        return R.layout.activity_chat_list_item_image;
      case  "layout/activity_rank_detail_item_0":
        return R.layout.activity_rank_detail_item;
      case  "layout/activity_customer_status_item_0":
        return R.layout.activity_customer_status_item;
      case  "layout/fragment_customer_list_item_0":
        return R.layout.fragment_customer_list_item;
      case  "layout/activity_chat_list_item_location_0":
        return R.layout.activity_chat_list_item_location;
      case  "layout/activity_ad_item_0":
        return R.layout.activity_ad_item;
      case  "layout/fragment_who_saw_item_0":
        return R.layout.fragment_who_saw_item;
      case  "layout/activity_chat_list_0":
        return R.layout.activity_chat_list;
      case  "layout/item_customer_note_image_list_0":
        return R.layout.item_customer_note_image_list;
      // A new layout needs its tag here as well as a case in getDataBinder. If a tag appears in
      // only one of them, the round trip from tag to id to binding breaks: the tag returns 0, or
      // the id never gets looked up by tag.
      case  "layout/fragment_customer_track_list_0":
        return R.layout.fragment_customer_track_list;
    }
    // Zero also covers well-formed tags for layouts not listed, such as "layout/unknown_0",
    // because no label matches them.
    return 0;
  }

  /**
   * Returns the name stored at position id in the table, so a name's position is its numeric id.
   * For example, 0 gives "_all", 48 gives "name" and 78 gives "wechatTextData".
   */
  @Override
  public String convertBrIdToString(int id) {
    // The table holds 79 names, so valid ids run from 0 to 78. An id of -1 or 79 returns null here
    // instead of throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holder class: the JVM initializes it, and builds the name array, on the first access to sKeys,
   * which happens inside convertBrIdToString. Java class initialization runs only once, even when
   * several threads make that first call at the same time.
   */
  private static class InnerBrLookup {
    /**
     * The array is read only by position and never searched. Inserting or removing a name shifts
     * every later index by one, so every id after that point would then translate to a different
     * string.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"Customer"
      ,"CustomerListData"
      ,"CustomerNoteData"
      ,"CustomerTrackDetailData"
      ,"CustomerTrackDetailModel"
      ,"FormData"
      ,"FormModel"
      ,"FormPushCount"
      ,"FriendTrackModel"
      ,"HasRead"
      ,"QRCodeModel"
      ,"RankDetailData"
      ,"RankGroupData"
      ,"StatusGroup"
      ,"Total"
      ,"TrackPushCount"
      ,"Tracks"
      ,"ViewModel"
      ,"WechatAudioData"
      ,"WechatImageData"
      ,"WhoSawDetailData"
      ,"WhoSawDetailModel"
      ,"WhoSawModel"
      ,"activeNum"
      ,"adData"
      ,"avatar"
      ,"avgDuration"
      ,"avgPage"
      ,"centerX"
      ,"centerY"
      ,"chartData"
      ,"color"
      ,"company"
      ,"contentType"
      ,"customerId"
      ,"data"
      ,"dataSource"
      ,"exitRatio"
      ,"finished"
      ,"gender"
      ,"genderDrawable"
      ,"hasPortrait"
      ,"hint"
      ,"invalid"
      ,"isShowMoreMsg"
      ,"itemSelectedListener"
      ,"leftMargin"
      ,"name"
      ,"newMsg"
      ,"num"
      ,"onEditorAction"
      ,"ownerType"
      ,"personal"
      ,"posterData"
      ,"qrcode"
      ,"queryTextChange"
      ,"queryTextSubmit"
      ,"role"
      ,"row"
      ,"showPoint"
      ,"size"
      ,"spinnerAdapter"
      ,"status"
      ,"statusColor"
      ,"statusText"
      ,"text"
      ,"textSize"
      ,"title"
      ,"topMargin"
      ,"type"
      ,"unfinished"
      ,"userAvatar"
      ,"userName"
      ,"userStatus"
      ,"wechatLocationData"
      ,"wechatNewsData"
      ,"wechatOpenid"
      ,"wechatTextData"
    };
  }
}
