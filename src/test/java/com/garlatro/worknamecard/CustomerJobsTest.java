/*
 * Drives the customer screens end to end against the local ApiServer. Each test logs in, opens the
 * customer list from the main screen and steps into a customer's details, tracks, trail or notes
 * by tapping views. It then checks both what the screens show and what SERVER.state() stored.
 * changeNextReply alters a single server reply to provoke refusals or missing fields. The helpers
 * at the end wrap the gestures: they tap rows after scrolling them into view, pick menu and
 * action-sheet items, and feed results back to activities started for a result. Nearly every check
 * polls, because replies arrive on other threads.
 */
package com.garlatro.worknamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlatro.imagepicker.bean.ImageItem;
import com.garlatro.imagepicker.ui.ImageGridActivity;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.customer.CustomerAddNoteActivity;
import com.garlatro.worknamecard.activity.customer.CustomerAvatarActivity;
import com.garlatro.worknamecard.activity.customer.CustomerListActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.customer.CustomerStatusActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.CustomerListAdapter;
import com.garlatro.worknamecard.adapter.CustomerNoteAdapter;
import com.garlatro.worknamecard.adapter.CustomerNoteImageAdapter;
import com.garlatro.worknamecard.adapter.CustomerTrackListAdapter;
import com.garlatro.worknamecard.broadcast.NoteBroadcast;
import com.garlatro.worknamecard.fragment.customer.CustomColumnSingleSelectActivity;
import com.garlatro.worknamecard.model.gson.CustomerListData;
import com.garlatro.worknamecard.model.gson.CustomerNoteData;
import com.garlatro.worknamecard.model.gson.Tracks;
import com.garlatro.worknamecard.view.WrapContentSpinner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customers, their tracks, trail and notes. */
public class CustomerJobsTest extends AppTest {


    /**
     * The seeded list holds 12 customers. The test checks that the status dropdown, the search box
     * and the calendar date range each narrow it, and that resetting or clearing each one brings
     * back all 12. It then checks what the phone icon and a row tap start.
     */
    @Test
    public void customerListSearchStatusAndDateRange() {
        CustomerListActivity list = openCustomerList();
        CustomerListAdapter adapter = listAdapter(list);
        assertEquals(12, adapter.getData().size());

        // status filter: 跟进中 (status 1) holds 陈静 and 朱军
        selectStatus(list, 2);
        waitUntil(() -> adapter.getData().size() == 2);
        selectStatus(list, 0);
        waitUntil(() -> adapter.getData().size() == 12);

        // search by name
        search(list, "刘洋");
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("刘洋", adapter.getData().get(0).getName());
        search(list, "");
        waitUntil(() -> adapter.getData().size() == 12);

        // date range: today is preselected; tapping the 1st makes [1st, today]
        selectMenu(list, R.id.date_range);
        Dialog calendar = ShadowDialog.getLatestDialog();
        tapDay(calendar, 1);
        calendar.findViewById(R.id.btn_ok).performClick();
        // Counts the seeded customers created between the 1st and now. The wait also requires the
        // calendar dialog to have closed after the OK tap.
        int expected = createdThisMonth();
        waitUntil(() -> adapter.getData().size() == expected && !calendar.isShowing());
        selectMenu(list, R.id.reset);
        waitUntil(() -> adapter.getData().size() == 12);

        // the phone icon dials, the row opens the customer
        int row = positionOf(adapter, "刘洋");
        RecyclerView rv = view(list, R.id.rv_customer_list);
        // Adapter positions include header rows, so the data index is offset by the header count
        // before the row is looked up.
        rowOf(rv, row + adapter.getHeaderLayoutCount()).findViewById(R.id.iv_tel).performClick();
        // getNextStartedActivity consumes the dial intent, so the next call below sees only the
        // start caused by the row tap.
        assertEquals("tel:" + adapter.getData().get(row).getPhone(), shadowOf(list).getNextStartedActivity().getDataString());
        clickRow(rv, row + adapter.getHeaderLayoutCount());
        CustomerShowActivity show = next(list, CustomerShowActivity.class);
        assertEquals(adapter.getData().get(row).getId(), show.getIntent().getIntExtra(CustomerShowActivity.ID, 0));
    }

    @Test
    public void viewAndEditCustomerWithStatusAvatarAndColumns() {
        CustomerListActivity list = openCustomerList();
        CustomerShowActivity show = openCustomer(list, "刘洋");
        int id = show.getIntent().getIntExtra(CustomerShowActivity.ID, 0);
        EditText name = view(show, R.id.et_name);
        // The details arrive from the server after the screen opens, so the name field is polled
        // instead of read at once.
        waitFrames(() -> "刘洋".contentEquals(name.getText()));
        // the two columns of known types: 职位 (text) and 意向等级 (single select); 生日 (type 3) is dropped
        RecyclerView columns = view(show, R.id.rv_custom_row);
        waitFrames(() -> columns.getChildCount() == 2);
        assertEquals("采购经理", text(rowOf(columns, 0), R.id.tv_custom_column_value));
        assertEquals("高", text(rowOf(columns, 1), R.id.tv_custom_column_item));

        name.setText("刘洋洋");
        ((EditText) rowOf(columns, 0).findViewById(R.id.tv_custom_column_value)).setText("总监");
        // Column 1 is the single-select column; picking item 1 gives "中", where the seeded value
        // was "高".
        pickColumnValue(show, columns, 1, 1);
        assertEquals("中", text(rowOf(columns, 1), R.id.tv_custom_column_item));

        // In the status screen, row 4 is tapped, and the save is later expected to store status 4.
        // In the avatar screen, the avatar at position 2 is tapped, and the stored avatar must end
        // in "/a3.png".
        resultFrom(show, view(show, R.id.btn_status), CustomerStatusActivity.class, a -> clickRow(view(a, R.id.recycler_view_customer_status), 4));
        resultFrom(show, view(show, R.id.layout_avatar).findViewById(R.id.iv_avatar), CustomerAvatarActivity.class, a -> {
            RecyclerView avatars = view(a, R.id.recycler_view_customer_avatar);
            waitFrames(() -> avatars.findViewHolderForAdapterPosition(2) != null);
            avatars.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_avatar).performClick();
        });

        view(show, R.id.btn_save).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored record maps column ids to their values: id 1 is the text column and id 2 the
        // single-select one, as the expected map shows.
        Map<String, Object> stored = SERVER.state().storedCustomer(id);
        assertEquals("刘洋洋", stored.get("name"));
        assertEquals(4, stored.get("status"));
        assertTrue(((String) stored.get("avatar")).endsWith("/a3.png"));
        Map<Integer, String> values = new HashMap<>();
        values.put(1, "总监");
        values.put(2, "中");
        assertEquals(values, stored.get("columns"));
        // the customer-updated broadcast reloads the list below
        waitUntil(() -> positionOfName(listAdapter(list), "刘洋洋") >= 0);
    }

    /**
     * The options sheet is opened three times. Each tap consumes the sheet, and each started
     * intent is consumed before the next check. Only the confirmed delete finishes the screen; it
     * removes the record from the server and, after a reload, leaves 11 of the 12 rows.
     */
    @Test
    public void openOrdersThenDeleteCustomer() {
        CustomerListActivity list = openCustomerList();
        CustomerShowActivity show = openCustomer(list, "刘洋");
        int id = show.getIntent().getIntExtra(CustomerShowActivity.ID, 0);
        waitFrames(() -> "刘洋".contentEquals(((EditText) view(show, R.id.et_name)).getText()));

        selectMenu(show, R.id.options);
        tapSheetItem("订单");
        Intent orders = shadowOf(show).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(id, orders.getIntExtra(FormActivity.CUSTOMER_ID, 0));

        selectMenu(show, R.id.options);
        tapSheetItem("帮助");
        assertEquals(WebActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());

        selectMenu(show, R.id.options);
        tapSheetItem("删除");
        ((IOSDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(show::isFinishing);
        assertNull(SERVER.state().storedCustomer(id));
        waitUntil(() -> listAdapter(list).getData().size() == 11);
    }

    @Test
    public void sharedToCustomerOpensTheTrack() {
        CustomerShowActivity show = openCustomer("刘洋");
        // Selecting the tab is what brings in the track list. The adapter is polled until it
        // exists and holds its single track.
        selectTab(show, CustomerShowActivity.TYPE_TRACK);
        RecyclerView rv = view(show, R.id.recycler_view_customer_show);
        waitFrames(() -> rv.getAdapter() != null && ((CustomerTrackListAdapter) rv.getAdapter()).getData().size() == 1);
        Tracks track = ((CustomerTrackListAdapter) rv.getAdapter()).getData().get(0);
        assertEquals("智能门锁", text(rowOf(rv, 0), R.id.tv_label_1));
        // The total page count comes from the server's track data; the row's label and the detail
        // intent's ID extra are checked against that same track.
        assertEquals(5, track.getTotalPage());

        rowOf(rv, 0).findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(show).getNextStartedActivity();
        assertEquals(CustomerTrackDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(track.getId(), detail.getIntExtra(CustomerTrackDetailActivity.ID, 0));
    }

    @Test
    public void browsingTrailShowsVisitsNewestFirst() {
        CustomerShowActivity show = openCustomer("刘洋");
        selectTab(show, CustomerShowActivity.TYPE_TRAIL);
        RecyclerView rv = view(show, R.id.rv_customer_trail);
        // two visits of the shared page: 3 pages twelve days ago, 2 pages two days ago
        waitFrames(() -> rv.getAdapter().getItemCount() == 2);
        // The expected date is two days of 86400000 ms before now, formatted with the default
        // locale as yyyy-MM-dd like the row text. It is matched against row 0, because the newest
        // visit must come first.
        String twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        assertEquals(twoDaysAgo, text(rowOf(rv, 0), R.id.tv_date));
        assertEquals("2", text(rowOf(rv, 0), R.id.tv_page));
        assertEquals("3", text(rowOf(rv, 1), R.id.tv_page));
    }

    /**
     * Adds a note with text, a cost of 300 and one photo, checks what the server stored and how
     * the list shows it, then opens the note again and deletes it. The note count goes from 4 to 5
     * and back to 4.
     */
    @Test
    public void addNoteWithPhotoAndCostThenDeleteIt() throws Exception {
        CustomerShowActivity show = openCustomer("刘洋");
        int id = show.getIntent().getIntExtra(CustomerShowActivity.ID, 0);
        selectTab(show, CustomerShowActivity.TYPE_NOTE);
        RecyclerView notes = view(show, R.id.rv_note);
        waitFrames(() -> noteRows(notes).size() == 4);

        clickableWithText(show, "添加笔记").performClick();
        CustomerAddNoteActivity add = next(show, CustomerAddNoteActivity.class);
        // The add screen's text field is reached as the first EditText under the content view.
        firstEditText(add.findViewById(android.R.id.content)).setText("电话回访，客户要求再次报价");
        clickableWithText(add, "记录费用").performClick();
        IOSDialog costDialog = (IOSDialog) ShadowDialog.getLatestDialog();
        ((EditText) costDialog.findViewById(R.id.et)).setText("300");
        costDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickPhotos(add, "p1.jpg");
        CustomerNoteImageAdapter photos = (CustomerNoteImageAdapter) ((RecyclerView) view(add, R.id.rv_note_img)).getAdapter();
        waitUntil(() -> photos.getData().size() == 2); // the photo and the add tile
        selectMenu(add, R.id.save);
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 4 is the fifth note stored for this customer, that is, the one just added after
        // the four seeded notes. The cost arrives as the Float 300.
        Map<String, Object> saved = SERVER.state().notesOf(id).get(4);
        assertEquals("电话回访，客户要求再次报价", saved.get("content"));
        assertEquals(300f, saved.get("price"));
        assertEquals(1, ((List<?>) saved.get("photos")).size());

        // CHANGE_NOTE reloads the list; the new note comes first and its photo opens full size
        waitFrames(() -> noteRows(notes).size() == 5);
        assertEquals("电话回访，客户要求再次报价", noteRows(notes).get(0).getContent());
        // Month rows sit among the notes in the adapter's data, so the note object's index in the
        // full data list is its adapter position.
        int row = ((CustomerNoteAdapter) notes.getAdapter()).getData().indexOf(noteRows(notes).get(0));
        RecyclerView grid = rowOf(notes, row).findViewById(R.id.rv_note_img);
        View photo = rowOf(grid, 0).findViewById(R.id.iv_img);
        // The photo's click listener is set only once the grid row is bound, so the code waits for
        // it before tapping.
        waitFrames(photo::hasOnClickListeners);
        photo.performClick();
        Intent detail = shadowOf(show).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());

        // open the note from the list and delete it
        rowOf(notes, row).performClick();
        CustomerAddNoteActivity edit = next(show, CustomerAddNoteActivity.class);
        selectMenu(edit, R.id.others);
        tapSheetItem("删除");
        waitUntil(edit::isFinishing);
        assertEquals(4, SERVER.state().notesOf(id).size());
        waitFrames(() -> noteRows(notes).size() == 4);
    }

    /**
     * The first two messages are asserted straight after the click, so those checks complete
     * within the click. The phone check comes before the required-column check. After a value is
     * picked and the name is blanked, the last message is polled for, because it may arrive after
     * the click returns.
     */
    @Test
    public void saveChecksAndServerRefusalGiveTheirMessages() {
        CustomerShowActivity show = openCustomer("陈静");
        EditText name = view(show, R.id.et_name);
        waitFrames(() -> "陈静".contentEquals(name.getText()));
        ((EditText) view(show, R.id.et_phone_number)).setText("12ab");
        view(show, R.id.btn_save).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        ((EditText) view(show, R.id.et_phone_number)).setText("13912345678");
        view(show, R.id.btn_save).performClick();
        assertEquals("意向等级是必填项！", ShadowToast.getTextOfLatestToast());

        RecyclerView columns = view(show, R.id.rv_custom_row);
        pickColumnValue(show, columns, 1, 0);
        name.setText("");
        view(show, R.id.btn_save).performClick();
        waitUntil(() -> "请填写客户姓名和状态".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noticeOnTheCustomerListShowsItsDialog() {
        CustomerListActivity list = openCustomerList();
        // Only the next customer/index reply is replaced, with a refusal of code -6. The search
        // sends that request, and the message must show in an IOSDialog.
        SERVER.state().changeNextReply("customer/index", reply -> failure(-6, "试用已到期，请联系管理员"));
        search(list, "刘洋");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IOSDialog
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "试用已到期，请联系管理员") != null);
    }

    @Test
    public void pagingWorksAgainAfterAShortFilteredPage() {
        // Paging math: the first load shows 20 rows, and the pull adds the other 7 to make 27. The
        // status filter leaves 2, a page shorter than 20. Clearing the filter starts again at 20,
        // and a second pull must still reach 27.
        SERVER.state().addCustomers("1001", 15); // 27 customers; a page holds 20
        CustomerListActivity list = openCustomerList();
        CustomerListAdapter adapter = listAdapter(list);
        waitUntil(() -> adapter.getData().size() == 20);
        pullUp(view(list, R.id.srl_customer_list), view(list, R.id.rv_customer_list));
        waitUntil(() -> adapter.getData().size() == 27);
        selectStatus(list, 2);
        waitUntil(() -> adapter.getData().size() == 2);
        selectStatus(list, 0);
        waitUntil(() -> adapter.getData().size() == 20);
        pullUp(view(list, R.id.srl_customer_list), view(list, R.id.rv_customer_list));
        waitUntil(() -> adapter.getData().size() == 27);
    }

    /**
     * 刘洋's screen is opened and left open. Tapping 陈静 must start a screen without
     * FLAG_ACTIVITY_CLEAR_TOP. Tapping 刘洋 again must set that flag.
     */
    @Test
    public void anotherCustomerIsNotSentBackToTheOpenOne() {
        CustomerListActivity list = openCustomerList();
        CustomerListAdapter adapter = listAdapter(list);
        openCustomer(list, "刘洋");
        clickRow(view(list, R.id.rv_customer_list), positionOf(adapter, "陈静") + adapter.getHeaderLayoutCount());
        assertEquals(0, shadowOf(list).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        clickRow(view(list, R.id.rv_customer_list), positionOf(adapter, "刘洋") + adapter.getHeaderLayoutCount());
        assertTrue((shadowOf(list).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void customerWithoutColumnsCanBeSaved() {
        CustomerListActivity list = openCustomerList();
        // The next customer/show reply loses its custom_column entry, so the column list must be
        // hidden and the save must still succeed.
        SERVER.state().changeNextReply("customer/show", reply -> {
            ((Map<?, ?>) ((Map<?, ?>) reply).get("row")).remove("custom_column");
            return reply;
        });
        CustomerShowActivity show = openCustomer(list, "陈静");
        waitFrames(() -> "陈静".contentEquals(((EditText) view(show, R.id.et_name)).getText()));
        assertEquals(View.GONE, view(show, R.id.rv_custom_row).getVisibility());
        List<CustomerListData> before = listAdapter(list).getData();
        view(show, R.id.btn_save).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The broadcast reload shows up as a new data list object, so the wait compares by
        // identity, not by content.
        waitUntil(() -> listAdapter(list).getData() != before); // reloaded by the broadcast
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCustomerWithoutNameOrAvatarCanBeNamed() {
        CustomerListActivity list = openCustomerList();
        // The next customer/show reply has no name or avatar and sex 0. Two bound column rows show
        // that the screen has taken the reply before the name is typed.
        SERVER.state().changeNextReply("customer/show", reply -> {
            Map<String, Object> row = (Map<String, Object>) ((Map<?, ?>) reply).get("row");
            row.remove("name");
            row.remove("avatar");
            row.put("sex", 0);
            return reply;
        });
        CustomerShowActivity show = openCustomer(list, "刘洋");
        waitFrames(() -> ((RecyclerView) view(show, R.id.rv_custom_row)).getChildCount() == 2);
        ((EditText) view(show, R.id.et_name)).setText("刘洋");
        view(show, R.id.btn_save).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readOnlyColumnsShowTheChosenValue() {
        MainActivity main = loginMain();
        // as the admin's employee page (IndicatorSecondaryActivity) opens an employee's customers
        CustomerListActivity.actionStart(main, "1002", null, null);
        CustomerListActivity list = next(main, CustomerListActivity.class);
        waitUntil(() -> listAdapter(list) != null && !listAdapter(list).getData().isEmpty());
        view(list, R.id.navigation_row).performClick(); // the admin-web link, on the stand-in's host
        String web = shadowOf(list).getNextStartedActivity().getStringExtra("url");
        // The URL is passed as the assertion's message, so a failure prints it.
        assertTrue(web, web.startsWith(SERVER.baseUrl() + "/android/v1/AdminWeb/customer?"));
        CustomerShowActivity show = openCustomer(list, "何平");
        RecyclerView columns = view(show, R.id.rv_custom_row);
        waitFrames(() -> columns.getChildCount() == 2);
        assertEquals("中", text(rowOf(columns, 1), R.id.tv_custom_column_item));
    }

    /**
     * Picking twice in the same column must show and store only the second choice: item 2, "低",
     * under column id 2.
     */
    @Test
    public void pickingTwiceKeepsTheLastChoice() {
        CustomerListActivity list = openCustomerList();
        CustomerShowActivity show = openCustomer(list, "刘洋");
        int id = show.getIntent().getIntExtra(CustomerShowActivity.ID, 0);
        RecyclerView columns = view(show, R.id.rv_custom_row);
        waitFrames(() -> columns.getChildCount() == 2);
        pickColumnValue(show, columns, 1, 1);
        pickColumnValue(show, columns, 1, 2);
        assertEquals("低", text(rowOf(columns, 1), R.id.tv_custom_column_item));
        List<CustomerListData> before = listAdapter(list).getData();
        view(show, R.id.btn_save).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> listAdapter(list).getData() != before); // reloaded by the broadcast
        assertEquals("低", ((Map<?, ?>) SERVER.state().storedCustomer(id).get("columns")).get(2));
    }

    @Test
    public void photoGridOpensTheNoteForThisCustomer() {
        CustomerShowActivity show = openCustomer("刘洋");
        int id = show.getIntent().getIntExtra(CustomerShowActivity.ID, 0);
        selectTab(show, CustomerShowActivity.TYPE_NOTE);
        RecyclerView notes = view(show, R.id.rv_note);
        waitFrames(() -> noteRows(notes).size() == 4);
        CustomerNoteData withPhotos = null;
        for (CustomerNoteData n : noteRows(notes)) {
            // Keeps the last note with exactly two photos. The grid's cell 3 is tapped, and it
            // must open that customer's note screen, checked through CUSTOMER_ID.
            withPhotos = n.getPhotos().size() == 2 ? n : withPhotos;
        }
        RecyclerView grid = rowOf(notes, ((CustomerNoteAdapter) notes.getAdapter()).getData().indexOf(withPhotos)).findViewById(R.id.rv_note_img);
        rowOf(grid, 3).performClick(); // a blank cell after the two photos
        CustomerAddNoteActivity note = next(show, CustomerAddNoteActivity.class);
        assertEquals(id, note.getIntent().getIntExtra(CustomerAddNoteActivity.CUSTOMER_ID, 0));
    }

    @Test
    public void tapsOpenNotesAfterAFailedFirstLoad() {
        CustomerShowActivity show = openCustomer("刘洋");
        // Only the first note/index reply fails. After its toast, a CHANGE_NOTE broadcast must
        // load the four notes, and tapping the first one must still open it.
        SERVER.state().changeNextReply("note/index", reply -> failure(0, "服务器繁忙，请稍后再试"));
        selectTab(show, CustomerShowActivity.TYPE_NOTE);
        waitUntil(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        NoteBroadcast.sendChangeNoteBroadcast(show); // a note saved on another screen
        RecyclerView notes = view(show, R.id.rv_note);
        waitFrames(() -> noteRows(notes).size() == 4);
        rowOf(notes, ((CustomerNoteAdapter) notes.getAdapter()).getData().indexOf(noteRows(notes).get(0))).performClick();
        next(show, CustomerAddNoteActivity.class);
    }

    @Test
    public void loadMoreAfterAReloadAddsNoRowTwice() {
        CustomerShowActivity show = openCustomer("刘洋");
        // The 4 seeded notes plus 37 make 41. Pages of 20 give 20 rows, then 40 after one pull.
        // After the broadcast reload, a second pull must end at 41 rows with 41 distinct ids, so
        // no note shows twice.
        SERVER.state().addNotes(show.getIntent().getIntExtra(CustomerShowActivity.ID, 0), 37); // 41 notes
        selectTab(show, CustomerShowActivity.TYPE_NOTE);
        RecyclerView notes = view(show, R.id.rv_note);
        waitFrames(() -> noteRows(notes).size() == 20);
        pullUp(view(show, R.id.srl_note), notes);
        waitFrames(() -> noteRows(notes).size() == 40);
        List<CustomerNoteData> before = ((CustomerNoteAdapter) notes.getAdapter()).getData();
        NoteBroadcast.sendChangeNoteBroadcast(show); // a note saved on another screen
        waitFrames(() -> ((CustomerNoteAdapter) notes.getAdapter()).getData() != before);
        pullUp(view(show, R.id.srl_note), notes);
        waitFrames(() -> noteRows(notes).size() > 40);
        Set<Integer> ids = new HashSet<>();
        for (CustomerNoteData n : noteRows(notes)) {
            ids.add(n.getId());
        }
        assertEquals(41, noteRows(notes).size());
        assertEquals(41, ids.size());
    }

    /**
     * The note is saved once with one photo, and the server holds 1. The photo's close icon is
     * tapped in the still-open add screen, and the note is saved again. Once the list reloads, the
     * server must hold 0 photos for that note.
     */
    @Test
    public void removingASavedPhotoIsSaved() throws Exception {
        CustomerShowActivity show = openCustomer("刘洋");
        int id = show.getIntent().getIntExtra(CustomerShowActivity.ID, 0);
        selectTab(show, CustomerShowActivity.TYPE_NOTE);
        waitFrames(() -> noteRows(view(show, R.id.rv_note)).size() == 4);
        clickableWithText(show, "添加笔记").performClick();
        CustomerAddNoteActivity add = next(show, CustomerAddNoteActivity.class);
        firstEditText(add.findViewById(android.R.id.content)).setText("现场照片");
        pickPhotos(add, "p1.jpg");
        RecyclerView grid = view(add, R.id.rv_note_img);
        waitUntil(() -> ((CustomerNoteImageAdapter) grid.getAdapter()).getData().size() == 2);
        selectMenu(add, R.id.save);
        waitFrames(() -> noteRows(view(show, R.id.rv_note)).size() == 5); // reloaded by CHANGE_NOTE
        assertEquals(1, ((List<?>) SERVER.state().notesOf(id).get(4).get("photos")).size());

        rowOf(grid, 0).findViewById(R.id.iv_close).performClick();
        List<CustomerNoteData> before = ((CustomerNoteAdapter) ((RecyclerView) view(show, R.id.rv_note)).getAdapter()).getData();
        selectMenu(add, R.id.save);
        waitFrames(() -> ((CustomerNoteAdapter) ((RecyclerView) view(show, R.id.rv_note)).getAdapter()).getData() != before);
        assertEquals(0, ((List<?>) SERVER.state().notesOf(id).get(4).get("photos")).size());
    }

    // ---- helpers ----

    /** A refusal as the server sends it: status 0 with a code and message. */
    private static Map<String, Object> failure(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", 0);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** Opens a single-select column's picker, picks the item at position and confirms. */
    private static void pickColumnValue(Activity show, RecyclerView columns, int column, int position) {
        // Tapping the value opens the picker. Tapping a row and the select item must finish it.
        rowOf(columns, column).findViewById(R.id.tv_custom_column_item).performClick();
        CustomColumnSingleSelectActivity pick = next(show, CustomColumnSingleSelectActivity.class);
        clickRow(view(pick, R.id.rv_custom_column_single_select), position);
        selectMenu(pick, R.id.select);
        assertTrue(pick.isFinishing());
        // The changed column row is rebound with an animation, so the code waits until the list
        // stops animating and the row can be found again.
        waitFrames(() -> !columns.isAnimating() && rowOf(columns, column) != null);
    }


    /** The note rows (not the month rows) of the note tab's list. */
    private static List<CustomerNoteData> noteRows(RecyclerView notes) {
        List<CustomerNoteData> rows = new ArrayList<>();
        // Before the note adapter is set, the list is empty, so waits on its size keep polling.
        // Rows with id 0 are the month rows and are left out.
        if (notes.getAdapter() instanceof CustomerNoteAdapter) {
            for (CustomerNoteData d : ((CustomerNoteAdapter) notes.getAdapter()).getData()) {
                if (d.getId() != 0) {
                    rows.add(d);
                }
            }
        }
        return rows;
    }

    /**
     * Taps "添加图片" and hands back what the picker returns: small JPEG files the test writes,
     * as ImageItems under result code 1004.
     */
    private static void pickPhotos(CustomerAddNoteActivity add, String... names) throws Exception {
        // Robolectric's MimeTypeMap maps no extensions until told, so "jpg" is registered before
        // the picker result is handled.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // Earlier starts for a result are drained, so the request read after the tap is the
        // picker's.
        while (shadowOf(add).getNextStartedActivityForResult() != null) {
            // drop earlier starts
        }
        clickableWithText(add, "添加图片").performClick();
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : names) {
            File file = new File(add.getCacheDir(), name);
            // Each file is a 40×30 RGB image with a filled rectangle, written as JPEG into the
            // cache directory. The item's width and height match the image.
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            image.getGraphics().fillRect(5, 5, 20, 10);
            ImageIO.write(image, "jpg", file);
            ImageItem item = new ImageItem();
            item.name = name;
            item.path = file.getAbsolutePath();
            item.mimeType = "image/jpeg";
            item.width = 40;
            item.height = 30;
            items.add(item);
        }
        shadowOf(add).receiveResult(request, ImageGridActivity.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImageGridActivity.EXTRA_RESULT_ITEMS, items));
    }

    private static EditText firstEditText(View root) {
        // Depth-first: the first EditText in child order, or null.
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickableWithText(Activity activity, String text) {
        // Searches the whole window, not only the content view. The failure message is the missing
        // text.
        View v = clickableText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        return v;
    }

    private static void selectTab(CustomerShowActivity show, int position) {
        ((TabLayout) view(show, R.id.tab_layout)).getTabAt(position).select();
    }

    /** Taps a labelled item of the open action sheet. */
    private static void tapSheetItem(String label) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(items.getItemAtPosition(i))) {
                // getChildAt needs a child index, not an adapter position, so the first visible
                // position is subtracted. Items are matched by equals against the adapter's items.
                items.performItemClick(items.getChildAt(i - items.getFirstVisiblePosition()), i, items.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no sheet item " + label);
    }

    /** Opens the customer list and taps the named customer. */
    private static CustomerShowActivity openCustomer(String name) {
        return openCustomer(openCustomerList(), name);
    }

    private static CustomerShowActivity openCustomer(CustomerListActivity list, String name) {
        CustomerListAdapter adapter = listAdapter(list);
        // positionOf gives a data index, and the header count turns it into an adapter position.
        clickRow(view(list, R.id.rv_customer_list), positionOf(adapter, name) + adapter.getHeaderLayoutCount());
        return next(list, CustomerShowActivity.class);
    }

    private static View rowOf(RecyclerView rv, int position) {
        // Scrolling asks for the row to be laid out. The wait lasts until its view holder is
        // bound. Views are recycled, so callers should use the returned view at once.
        rv.scrollToPosition(position);
        waitFrames(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /**
     * Taps the entry, runs the screen it starts for a result, lets the user act there, and hands
     * its result back as the system does.
     */
    private static <T extends Activity> void resultFrom(Activity from, View entry, Class<T> screen, Consumer<T> user) {
        // Earlier starts for a result are drained so the request read below is this entry's.
        // performClick must report a listener. The started screen must finish by itself, and its
        // result code and intent go back to from as the system would deliver them.
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // drop earlier starts
        }
        assertTrue(entry.performClick());
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, request).setup().get();
        user.accept(started);
        assertTrue(started.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }


    private static CustomerListActivity openCustomerList() {
        MainActivity main = loginMain();
        view(main, R.id.customer_layout).performClick();
        CustomerListActivity list = next(main, CustomerListActivity.class);
        // The list screen counts as open only when its adapter exists and the first load has
        // filled it.
        waitUntil(() -> listAdapter(list) != null && !listAdapter(list).getData().isEmpty());
        return list;
    }

    private static CustomerListAdapter listAdapter(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rv_customer_list);
        // Null when the RecyclerView is not found, so callers can poll for it.
        return rv == null ? null : (CustomerListAdapter) rv.getAdapter();
    }

    private static int positionOf(CustomerListAdapter adapter, String name) {
        // positionOfName returns -1 when no row has the name; positionOf turns that into a
        // failure.
        int i = positionOfName(adapter, name);
        if (i < 0) {
            throw new AssertionError("no row " + name);
        }
        return i;
    }

    private static int positionOfName(CustomerListAdapter adapter, String name) {
        List<CustomerListData> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(data.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the row into view and taps it. */
    private static void clickRow(RecyclerView rv, int adapterPosition) {
        rowOf(rv, adapterPosition).performClick();
    }

    /** Types into the search box and presses the keyboard's search key. */
    private static void search(Activity list, String text) {
        SearchView sv = view(list, R.id.sv);
        // The query is set without submitting, and the inner text field then fires the keyboard's
        // search action. An empty query brings back the unfiltered list.
        sv.setQuery(text, false);
        ((TextView) sv.findViewById(android.support.v7.appcompat.R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks a status as the dropdown does (Robolectric's one-argument setSelection would report it twice). */
    private static void selectStatus(Activity list, int position) {
        RecyclerView rv = view(list, R.id.rv_customer_list);
        // The spinner lives at the top of the list, so the list is scrolled to position 0 and the
        // spinner waited for before selecting. setSelection is called without animation.
        rv.scrollToPosition(0);
        waitFrames(() -> list.findViewById(R.id.spinner) != null);
        ((AbsSpinner) ((WrapContentSpinner) view(list, R.id.spinner)).getAdapterView()).setSelection(position, false);
    }

    /** Taps an item of the activity's options menu (fragments get it through the activity). */
    private static void selectMenu(Activity activity, int id) {
        // The menu must already exist, and the item must be visible and enabled, so hidden or
        // disabled items fail. Calling onMenuItemSelected with FEATURE_OPTIONS_PANEL follows the
        // framework's own route.
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu);
        MenuItem item = menu.findItem(id);
        assertTrue(item.isVisible() && item.isEnabled());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** Scrolls the calendar dialog to its last month (the current one) and taps a day of it. */
    private static void tapDay(Dialog dialog, int day) {
        ListView months = dialog.findViewById(R.id.calendar_view);
        // Scrolls one list height per frame until the last month is visible. That month is then
        // the list's last child, where the day is looked up.
        waitFrames(() -> {
            months.scrollListBy(months.getHeight());
            return months.getLastVisiblePosition() == months.getCount() - 1;
        });
        clickableText(months.getChildAt(months.getChildCount() - 1), String.valueOf(day)).performClick();
    }

    private static View clickableText(View root, String text) {
        // findText stops at the first match, so if that match has no click listener the result is
        // null, even when a later match could be clicked.
        View v = findText(root, text);
        return v != null && v.hasOnClickListeners() ? v : null;
    }


    /** Seeded customer i of the main account was created 40 - 3i days ago. */
    private static int createdThisMonth() {
        // Example: customer i was created 40 − 3i days ago, so the ages run 40, 37, …, 7. On the
        // 15th, the 1st at midnight is a little over 14 days back. Ages 7, 10 and 13 pass the
        // comparison with now, so the count is 3.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        int n = 0;
        for (int i = 0; i < 12; i++) {
            n += now - (40 - 3 * i) * 86400000L >= first.getTimeInMillis() ? 1 : 0;
        }
        return n;
    }
}
