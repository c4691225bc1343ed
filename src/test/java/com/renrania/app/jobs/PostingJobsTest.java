/*
 * Posts single photos, photo collections and scenery entries the way a user does: from the middle
 * tab's AddActivity, through pickers, tag choices and text screens, to submission. Each post is
 * then read back from the server to check what was stored. Before each test a fresh user is made,
 * signed in and granted location and storage, and is kept in me for the server queries. Picked
 * images are built from colour values, so photos can be told apart by their strong channels. These
 * are read either from an image the server serves or from the bitmap an ImageView shows. The two
 * scenery tests run with native graphics so that those bitmaps hold real pixels.
 */
package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.activity.add.AddActivity;
import com.renrania.app.activity.add.AddNSActivity;
import com.renrania.app.activity.circle.CircleNameListActivity;
import com.renrania.app.activity.photo.AddPhotoActivity;
import com.renrania.app.activity.photo.AddSceneryActivity;
import com.renrania.app.activity.photo.AddSceneryDescActivity;
import com.renrania.app.activity.photo.AddSceneryNextActivity;
import com.renrania.app.activity.photo.DraftListActivity;
import com.renrania.app.activity.photo.EditPhotoActivity;
import com.renrania.app.activity.photo.NSListActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.activity.photo.PhotoNSPreViewActivity;
import com.renrania.app.activity.photo.SetPhotoCoverActivity;

import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Posting (J15–J20), signed in as a fresh user, from the middle tab's AddActivity. */
public class PostingJobsTest extends JobTestBase {

    /**
     * The user made for the current test. Its userId scopes the work and scenery queries.
     */
    private JSONObject me;

    @Before
    public void signInFresh() {
        // The name ends in the clock modulo 10000, so users made by successive tests usually
        // differ in name.
        me = newUser("发布者" + System.nanoTime() % 10000);
        signIn(me);
        grantLocation();
        grantStorage();
    }

    /** A picked JPEG carrying an APP1 EXIF block: Model, ExposureTime 1/250 and FocalLength 35. */
    private static LocalMedia exifImage(String model) throws Exception {
        // The picked image's file is rewritten in place, so the returned LocalMedia points at the
        // JPEG that now carries the EXIF block.
        LocalMedia media = image(0x3366aa);
        // The model text is NUL-terminated and stored at offset 84. The buffer is 84 bytes of
        // header, directories and values, plus the text.
        byte[] m = (model + "\0").getBytes(StandardCharsets.ISO_8859_1);
        ByteBuffer tiff = ByteBuffer.allocate(84 + m.length);
        // This is a big-endian TIFF header: "MM", 42, and the first directory at offset 8.
        tiff.put("MM".getBytes(StandardCharsets.ISO_8859_1)).putShort((short) 42).putInt(8);
        // The first directory has two 12-byte entries: the model, with its length and offset 84,
        // and an entry whose value 38 is where the second directory starts. 8 + 2 + 24 + 4 = 38.
        tiff.putShort((short) 2).putShort((short) 0x0110).putShort((short) 2).putInt(m.length).putInt(84)
                .putShort((short) 0x8769).putShort((short) 4).putInt(1).putInt(38).putInt(0);
        // The second directory also has two entries, each pointing to one rational, at 68 and 76.
        // It ends at 38 + 2 + 24 + 4 = 68, where those values begin.
        tiff.putShort((short) 2).putShort((short) 0x829A).putShort((short) 5).putInt(1).putInt(68)
                .putShort((short) 0x920A).putShort((short) 5).putInt(1).putInt(76).putInt(0);
        // The rationals are written as 1/250 and 35/1, followed by the model text at 84.
        tiff.putInt(1).putInt(250).putInt(35).putInt(1).put(m);
        File file = new File(media.getPath());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // The segment adds 10 bytes beyond the TIFF block: a 2-byte marker, a 2-byte length and
        // the 6-byte "Exif\0\0" header.
        ByteBuffer out = ByteBuffer.allocate(jpeg.length + 10 + tiff.capacity());
        // The segment goes right after the 2-byte start-of-image marker. Its length counts itself
        // and the Exif header, 8 bytes, plus the TIFF block, but not the marker.
        out.put(jpeg, 0, 2).putShort((short) 0xFFE1).putShort((short) (8 + tiff.capacity()))
                .put("Exif\0\0".getBytes(StandardCharsets.ISO_8859_1)).put(tiff.array()).put(jpeg, 2, jpeg.length - 2);
        Files.write(file.toPath(), out.array());
        return media;
    }

    /** The strong colour channels ("R", "G", "B") of a pixel. */
    private static String channels(int rgb) {
        // A channel is strong above 0x80. For example, 0xaaaa00 gives "RG", 0x0000aa gives "B" and
        // 0x808080 gives "".
        return ((rgb >> 16 & 0xff) > 0x80 ? "R" : "") + ((rgb >> 8 & 0xff) > 0x80 ? "G" : "") + ((rgb & 0xff) > 0x80 ? "B" : "");
    }

    /** The strong colour channels of an image the stand-in serves. */
    private static String channels(String url) throws Exception {
        // The image is fetched over HTTP with ImageIO, and only the pixel at (8, 8) is sampled.
        return channels(ImageIO.read(new URL(url)).getRGB(8, 8));
    }

    /** The strong colour channels at the centre of the picture an ImageView shows; "" while it shows none. */
    private static String channels(View image) {
        Drawable shown = ((ImageView) image).getDrawable();
        // No drawable, or any drawable that is not a bitmap, yields "", so callers can wait until
        // a picture arrives.
        if (!(shown instanceof BitmapDrawable)) return "";
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        return channels(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    /** Taps a picture on the scenery preview: the viewer opens on a page showing that same picture. */
    private static void viewerShows(View image) {
        // The wait comes first, because a picture that has not loaded yields "" and could never be
        // matched to a page.
        waitUntil(() -> !channels(image).isEmpty());
        image.performClick();
        // The viewer is a dialog holding a ViewPager.
        ViewPager pager = inDialog(ViewPager.class).get(0);
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The visible page is the child whose left edge equals the pager's scroll offset.
                // It must show the same strong channels as the tapped picture.
                if (page.getLeft() == pager.getScrollX() && channels(page).equals(channels(image))) return true;
            }
            return false;
        });
        assertTrue(pager.getWidth() > 0);
        // Dismissed so that the next call's inDialog finds the viewer that call opens.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The scenery preview's n-th entry picture, counted from 0. */
    private static View previewPicture(PhotoNSPreViewActivity preview, int n) {
        ViewGroup photos = preview.findViewById(R.id.photo_ns_preview_photos_layout);
        for (int i = 0; i < photos.getChildCount(); i++) {
            // Only ImageView children are counted. n drops by one at each of them, and the child
            // where it was 0 is returned. The result is null when there are fewer than n + 1
            // pictures.
            if (photos.getChildAt(i) instanceof ImageView && n-- == 0) return photos.getChildAt(i);
        }
        return null;
    }

    /** The middle tab opens AddActivity. */
    private static AddActivity addScreen() {
        MainActivity main = open(MainActivity.class);
        // Tab 2 is the middle tab, counted from 0.
        tab(main, 2);
        return next(main, AddActivity.class);
    }

    /** AddActivity's single or multi button, the picked images, then AddPhotoActivity. */
    private static AddPhotoActivity photoScreen(int button, LocalMedia... images) {
        AddActivity add = addScreen();
        click(add, button);
        pick(add, images);
        return next(add, AddPhotoActivity.class);
    }

    /** The detail of the user's newest work (as the user's own list gives it). */
    private JSONObject newestWork() {
        // The first entry on page 1 of the user's own works is taken and its full detail is
        // loaded. The tests treat that entry as the one just posted.
        JSONObject newest = list(call(USER, "findUserPhotos", "currentUserId", me.get("userId"), "userId", me.get("userId"),
                "current", 1)).getJSONObject(0);
        return detail(newest.getIntValue("id"), me);
    }

    /** Picks the user's circle 1 in CircleNameListActivity. */
    private static void chooseCircle(AddPhotoActivity post) {
        click(post, R.id.add_photo_circle_ly);
        CircleNameListActivity circles = forResult(post, CircleNameListActivity.class);
        ListView list = circles.findViewById(R.id.circle_list_listView);
        // Waits until 川西风光 is listed. Callers join circle 1 first, and row 0 is then chosen.
        waitUntil(() -> find(list, "川西风光") != null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        handBack(circles, post);
        // The chosen circle's name must appear in the post screen's circle line.
        assertEquals("同时发布到[川西风光]国景号", text(post, R.id.add_photo_circle_name));
    }

    @Test
    public void j15_postOnePhoto() throws Exception {
        // Joining circle 1 first makes 川西风光 available to chooseCircle.
        call(CIRCLE, "joinCircle", "userId", me.get("userId"), "circleId", 1);
        AddPhotoActivity post = photoScreen(R.id.add_single_btn, exifImage("TestCam X100"));
        ViewGroup tags = post.findViewById(R.id.add_photo_tag);
        // Eight dictionary tags are awaited, and the first is selected.
        waitUntil(() -> tags.getChildCount() == 8);
        tags.getChildAt(0).performClick();
        click(post, R.id.add_photo_add_btn);
        // The add button opens the own-tag entry, and ownTag adds 晨光 there.
        ownTag(post.findViewById(R.id.add_photo_tag_group), "晨光");
        type(post, R.id.add_photo_title, "湖边日出");
        type(post, R.id.add_photo_desc, "清晨的湖面");
        type(post, R.id.add_photo_address, "浙江省 杭州市");
        chooseCircle(post);
        click(post, R.id.ly_base_right_img);
        waitForToast("提交成功");
        assertTrue(post.isFinishing());

        // The EXIF written by exifImage comes back on the photo: 1/250 as "1/250s", 35/1 as "35mm"
        // and the model text unchanged.
        JSONObject d = newestWork();
        assertEquals("湖边日出", d.getString("title"));
        JSONObject photo = d.getJSONArray("photos").getJSONObject(0);
        assertEquals("TestCam X100", photo.getString("modelNo"));
        assertEquals("1/250s", photo.getString("exposure"));
        assertEquals("35mm", photo.getString("focal"));

        // The work must also appear in the user's works list and in the main screen's feed.
        OpusListActivity works = open(OpusListActivity.class, "objectId", id(me), "type", 2);
        waitUntil(() -> find(works.getWindow().getDecorView(), "湖边日出") != null);
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> find(main.findViewById(R.id.index_photo_list), "湖边日出") != null);
    }

    /** The AddPhotoActivity (or EditPhotoActivity) grid once it shows this many tiles. */
    private static GridView grid(Activity post, int tiles) {
        GridView grid = post.findViewById(R.id.photo_add_grid_view);
        // The child count includes the add tile when the grid shows one.
        waitUntil(() -> grid.getChildCount() == tiles);
        return grid;
    }

    /** Taps a photo tile, types its text (and switches the cover on) in SetPhotoCoverActivity, saves. */
    private static void photoText(Activity post, int tile, String text, boolean cover) {
        ((GridView) post.findViewById(R.id.photo_add_grid_view)).getChildAt(tile).findViewById(R.id.item_add_photo_img).performClick();
        // Tapping the tile's image starts SetPhotoCoverActivity for a result, and that result is
        // handed back to post after the save.
        SetPhotoCoverActivity set = forResult(post, SetPhotoCoverActivity.class);
        type(set, R.id.set_photo_cover_desc, text);
        // The cover toggle is clicked only when asked, so a text-only save leaves the cover where
        // it was.
        if (cover) click(set, R.id.set_photo_cover_layout);
        click(set, R.id.set_photo_cover_save);
        handBack(set, post);
    }

    @Test
    public void j16_postCollection() throws Exception {
        // The three colours read as R, G and B.
        LocalMedia a = image(0xaa0000), b = image(0x00aa00), c = image(0x0000aa);
        AddPhotoActivity post = photoScreen(R.id.add_multi_btn, a, b, c);
        GridView grid = grid(post, 4);
        // the last tile adds: the picker comes back with the earlier picks and the new one
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        // The picker returns the three earlier picks plus a yellow one, so the grid shows four
        // photos and the add tile.
        pick(post, a, b, c, image(0xaaaa00));
        grid(post, 5);
        // Deleting tile 1 removes green and leaves red, blue and yellow, so tile 2 is yellow when
        // 黄 is typed.
        grid.getChildAt(1).findViewById(R.id.item_add_photo_del).performClick();
        grid(post, 4);
        photoText(post, 0, "红", false);
        photoText(post, 2, "黄", false);
        type(post, R.id.add_photo_title, "四色");
        click(post, R.id.ly_base_right_img);
        waitForToast("提交成功");
        JSONObject d = newestWork();
        // Type 10 marks a collection.
        assertEquals(10, d.getIntValue("type"));
        JSONArray photos = d.getJSONArray("photos");
        assertEquals(3, photos.size());
        assertEquals("红", photos.getJSONObject(0).getString("desc"));
        assertEquals("黄", photos.getJSONObject(2).getString("desc"));
        String kept = "";
        for (int i = 0; i < 3; i++) kept += channels(photos.getJSONObject(i).getString("photoMiniPath")) + " ";
        // The stored pictures keep the grid order: red, blue, then yellow, where 0xaaaa00 reads as
        // RG.
        assertEquals("R B RG ", kept);
    }

    /**
     * Of three photos, the cover moves to the last, a text is saved on the first, then the cover moves to the second;
     * with the first photo deleted, the next cover choice still clears the cover.
     */
    private static void moveCover(Activity post, GridView grid) {
        // A cover choice on tile 2 marks only that tile, giving 001.
        photoText(post, 2, "", true);
        assertEquals("001", covers(grid, 3));
        // A text-only save on tile 0 must leave the cover alone, so choosing tile 1 afterwards
        // leaves just that tile marked.
        photoText(post, 0, "红", false);
        photoText(post, 1, "", true);
        assertEquals("010", covers(grid, 3));
        // Deleting tile 0 moves the old tile 1, still the cover, to tile 0. Choosing tile 1 must
        // then clear it, giving 01 over two tiles.
        grid.getChildAt(0).findViewById(R.id.item_add_photo_del).performClick();
        photoText(post, 1, "", true);
        // The grid is awaited until its child count equals the adapter's count after the deletion.
        assertEquals("01", covers(grid(post, grid.getAdapter().getCount()), 2));
    }

    /** The tiles marked as cover, e.g. "010". */
    private static String covers(GridView grid, int tiles) {
        String marked = "";
        for (int i = 0; i < tiles; i++) {
            // One digit per tile, 1 when its cover mark is visible. Callers pass the photo count,
            // so an add tile after the photos is never read.
            marked += grid.getChildAt(i).findViewById(R.id.item_add_photo_cover).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return marked;
    }

    /** The cover moves to the chosen photo; a text saved between two cover choices leaves it there. */
    @Test
    public void j20_setCollectionCover() {
        AddPhotoActivity post = photoScreen(R.id.add_multi_btn, image(0xaa0000), image(0x00aa00), image(0x0000aa));
        GridView grid = grid(post, 4);
        // A new collection starts with its first photo as cover.
        assertEquals("100", covers(grid, 3));
        moveCover(post, grid);
        type(post, R.id.add_photo_title, "三色");
        click(post, R.id.ly_base_right_img);
        waitForToast("提交成功");
        JSONObject d = newestWork();
        // The cover ended on the second of the two remaining photos, so the stored cover equals
        // that photo's mini path.
        assertEquals(d.getJSONArray("photos").getJSONObject(1).getString("photoMiniPath"), d.getString("cover"));
    }

    @Test
    public void j17_editPhoto() {
        // Work 1's stored first photo path is reused, so the new work needs no upload.
        String path = detail(1, me).getJSONArray("photos").getJSONObject(0).getString("photoMiniPath");
        // The work is created through the server as type 9 with a model value, so the test can
        // show that editing keeps the model.
        call(APP, "addPhotoCollection", "currentUserId", me.get("userId"), "type", 9, "collectionTitle", "旧标题",
                "startWord", "旧故事", "tags", "风光", "isPrivate", 0, "address", "旧地点",
                "photos", "[{\"photoPath\":\"" + path + "\",\"cover\":1,\"model\":\"Nikon Z7\"}]");
        OpusListActivity works = open(OpusListActivity.class, "objectId", id(me), "type", 2);
        ViewGroup list = works.findViewById(R.id.opus_list_listView);
        waitUntil(() -> find(list, "旧标题") != null);
        // A long press on the row opens a popup whose edit entry starts EditPhotoActivity for a
        // result.
        list.getChildAt(0).performLongClick();
        inDialog(R.id.popup_user_photo_edit).performClick();
        EditPhotoActivity edit = forResult(works, EditPhotoActivity.class);
        EditText title = edit.findViewById(R.id.add_photo_title);
        // The editor loads the work itself, so its title is awaited before anything is typed.
        waitUntil(() -> "旧标题".equals(title.getText().toString()));
        assertEquals("旧地点", text(edit, R.id.add_photo_address));
        type(edit, R.id.add_photo_title, "新标题");
        type(edit, R.id.add_photo_desc, "新故事");
        click(edit, R.id.add_photo_add_btn);
        ownTag(edit.findViewById(R.id.add_photo_tag_group), "雾凇");
        click(edit, R.id.ly_base_right_img);
        waitForToast("提交成功");
        // Once the result returns, the list shows the new title.
        handBack(edit, works);
        waitUntil(() -> find(list, "新标题") != null);
        JSONObject d = newestWork();
        assertEquals("新故事", d.getString("photoDesc"));
        assertEquals("雾凇", d.getString("diyTags"));
        // The model set at creation survives the edit.
        assertEquals("Nikon Z7", d.getJSONArray("photos").getJSONObject(0).getString("modelNo"));
    }

    /** An album whose cover is its second photo: the cover moves on, a text between cover choices leaves it, and a photo from the server deletes. */
    @Test
    public void j17_editCollection() {
        JSONArray photos = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            // The three photos reuse the covers of works 1 to 3, and only the second is flagged as
            // cover, so the editor grid shows 010.
            photos.add(new JSONObject().fluentPut("photoPath", detail(i, me).getString("cover")).fluentPut("cover", i == 2 ? 1 : 0));
        }
        int id = result(call(APP, "addPhotoCollection", "currentUserId", me.get("userId"), "type", 10, "collectionTitle", "三景",
                "startWord", "三处风景", "tags", "风光", "isPrivate", 0, "photos", photos.toJSONString())).getIntValue("id");
        EditPhotoActivity edit = open(EditPhotoActivity.class, "photoId", id);
        // The editor grid is awaited at three tiles.
        GridView grid = grid(edit, 3);
        assertEquals("010", covers(grid, 3));
        moveCover(edit, grid);
        click(edit, R.id.ly_base_right_img);
        waitForToast("提交成功");
        JSONObject d = detail(id, me);
        // moveCover deleted one photo, so two remain and the cover is the second.
        assertEquals(2, d.getJSONArray("photos").size());
        assertEquals(d.getJSONArray("photos").getJSONObject(1).getString("photoMiniPath"), d.getString("cover"));
    }

    /** Edits a scenery text (entry title or content) through AddSceneryDescActivity. */
    private static void sceneryText(AddSceneryActivity edit, View field, String text) {
        // Opens the text screen for that field and hands the typed text back to the scenery
        // editor.
        field.performClick();
        AddSceneryDescActivity desc = forResult(edit, AddSceneryDescActivity.class);
        type(desc, R.id.add_scenery_desc_content, text);
        click(desc, R.id.ly_base_right_text);
        handBack(desc, edit);
    }

    /** The scenery entry list once it shows this many rows. */
    private static ListView entries(AddSceneryActivity edit, int rows) {
        ListView list = edit.findViewById(R.id.add_scenery_list);
        // Waits until the entry list draws that many rows.
        waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    private static View entry(AddSceneryActivity edit, int rows, int index) {
        return entries(edit, rows).getChildAt(index);
    }

    /** AddActivity → AddNSActivity (the scenery button). */
    private static AddNSActivity nsScreen() {
        AddActivity add = addScreen();
        click(add, R.id.add_scenery_btn);
        return next(add, AddNSActivity.class);
    }

    /** A new scenery with a title and one entry holding a picked image. */
    private static AddSceneryActivity newScenery(String title) {
        AddNSActivity ns = nsScreen();
        click(ns, R.id.add_ns_new_btn);
        AddSceneryActivity edit = next(ns, AddSceneryActivity.class);
        type(edit, R.id.add_scenery_title, title);
        click(edit, R.id.add_scenery_new_btn);
        // The new entry's picture opens the picker, and the picked image fills that entry.
        entry(edit, 1, 0).findViewById(R.id.item_add_scenery_img).performClick();
        pick(edit, image(0x446688));
        return edit;
    }

    /** Next → AddSceneryNextActivity (a dict tag, an own tag, a place) → preview → submit; a check
     * runs on the preview first. */
    private static PhotoNSPreViewActivity submit(AddSceneryActivity edit, Consumer<PhotoNSPreViewActivity> check) {
        // The title bar's right text leads to the tag and place step.
        click(edit, R.id.ly_base_right_text);
        AddSceneryNextActivity step = next(edit, AddSceneryNextActivity.class);
        ViewGroup tags = step.findViewById(R.id.add_scenery_next_tag);
        waitUntil(() -> tags.getChildCount() == 8);
        // Of the eight dictionary tags, the one at index 1 is chosen, and j18_postScenery reads it
        // back as 人文.
        tags.getChildAt(1).performClick();
        click(step, R.id.add_scenery_next_tag_group_add);
        ownTag(step.findViewById(R.id.add_scenery_next_tag_group), "湖山");
        type(step, R.id.add_scenery_next_address, "浙江省 杭州市");
        click(step, R.id.ly_base_right_text);
        // The preview opens from the step screen, and check runs on it before the post is
        // submitted.
        PhotoNSPreViewActivity preview = next(step, PhotoNSPreViewActivity.class);
        check.accept(preview);
        click(preview, R.id.ly_base_right_img);
        waitForToast("您发布的国景志需要审核后公开.");
        // Submitting must finish the editor, the step screen and the preview.
        waitUntil(() -> edit.isFinishing() && step.isFinishing() && preview.isFinishing());
        return preview;
    }

    private JSONObject newestNS() {
        // The first entry on page 1 of the user's scenery list is taken as the newest, and its
        // detail is loaded.
        JSONObject newest = list(call(USER, "findUserNSPhotos", "currentUserId", me.get("userId"), "current", 1)).getJSONObject(0);
        return detail(newest.getIntValue("id"), me);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the viewer shows the picture tapped
    public void j18_postScenery() throws Exception {
        AddSceneryActivity edit = newScenery("西湖一日");
        // The cover image 0x22cc44 has only green above 0x80, so the stored cover reads "G".
        click(edit, R.id.add_scenery_setting_cover);
        pick(edit, image(0x22cc44));
        // The add button on entry 0 inserts a second entry, giving two rows.
        entry(edit, 1, 0).findViewById(R.id.item_add_scenery_new).performClick();
        sceneryText(edit, entry(edit, 2, 0).findViewById(R.id.item_add_scenery_sub_title), "清晨");
        sceneryText(edit, entry(edit, 2, 0).findViewById(R.id.item_add_scenery_content), "薄雾");
        sceneryText(edit, entry(edit, 2, 1).findViewById(R.id.item_add_scenery_sub_title), "黄昏");
        entry(edit, 2, 1).findViewById(R.id.item_add_scenery_img).performClick();
        pick(edit, image(0x886644));
        // Moving entry 0 down swaps the two, and the wait confirms 黄昏 is first before submitting.
        entry(edit, 2, 0).findViewById(R.id.item_add_scenery_down).performClick();
        waitUntil(() -> find(entry(edit, 2, 0), "黄昏") != null);
        PhotoNSPreViewActivity preview = submit(edit, shown -> {
            // The viewer is checked for both entry pictures and for the cover.
            viewerShows(previewPicture(shown, 0));
            viewerShows(previewPicture(shown, 1));
            viewerShows(shown.findViewById(R.id.photo_ns_preview_cover));
        });
        // The preview, now finished, still shows the content 薄雾 among its entries.
        assertNotNull(find(preview.findViewById(R.id.photo_ns_preview_photos_layout), "薄雾"));

        JSONObject d = newestNS();
        assertEquals("西湖一日", d.getString("title"));
        assertEquals(11, d.getIntValue("type"));
        JSONArray photos = d.getJSONArray("photos");
        // The server keeps the swapped order.
        assertEquals("黄昏", photos.getJSONObject(0).getString("title"));
        assertEquals("清晨", photos.getJSONObject(1).getString("title"));
        assertEquals("薄雾", photos.getJSONObject(1).getString("desc"));
        assertEquals("浙江省 杭州市", d.getString("address"));
        // The dictionary tag is stored in tags and the own tag 湖山 in diyTags.
        assertEquals("人文", d.getString("tags"));
        assertEquals("湖山", d.getString("diyTags"));
        assertEquals("G", channels(d.getString("cover")));
        NSListActivity list = open(NSListActivity.class, "userId", id(me));
        waitUntil(() -> find(list.findViewById(R.id.opus_list_listView), "西湖一日") != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the viewer shows the reopened draft's uploaded picture
    public void j19_drafts() {
        AddSceneryActivity first = newScenery("草稿甲");
        click(first, R.id.add_scenery_save_draft);
        waitForToast("成功保存草稿");
        AddSceneryActivity second = newScenery("草稿乙");
        // Both saves must raise their toast before the draft list is opened.
        clickForToast(second, R.id.add_scenery_save_draft, "成功保存草稿");

        AddNSActivity ns = nsScreen();
        click(ns, R.id.add_ns_list_btn);
        DraftListActivity drafts = next(ns, DraftListActivity.class);
        RecyclerView list = drafts.findViewById(R.id.draft_list_listView);
        // Drafts are listed newest first, so 草稿乙 is row 0.
        waitUntil(() -> list.getChildCount() == 2);
        assertNotNull(find(list.getChildAt(0), "草稿乙"));
        // A long press and the positive button delete that draft, leaving only 草稿甲.
        list.getChildAt(0).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> list.getChildCount() == 1 && find(list, "草稿甲") != null);

        list.getChildAt(0).performClick();
        // Tapping the remaining draft reopens it in AddSceneryActivity for a result, with its
        // title and single entry.
        AddSceneryActivity reopened = forResult(drafts, AddSceneryActivity.class);
        assertEquals("草稿甲", text(reopened, R.id.add_scenery_title));
        entries(reopened, 1);
        submit(reopened, shown -> viewerShows(previewPicture(shown, 0)));
        handBack(reopened, drafts);
        // The draft list finishes once the submitted draft's result is handed back.
        assertTrue(drafts.isFinishing());
        // After one draft is deleted and the other posted, the user setting NS_PHOTO_ARRAY, where
        // the drafts are held, is the empty array.
        assertEquals("[]", call(USER, "findUserSetting", "userId", me.get("userId"), "key", "NS_PHOTO_ARRAY").getString("result"));
        JSONObject d = newestNS();
        assertEquals("草稿甲", d.getString("title"));
        // The draft's local picture was uploaded, so the stored path is an http URL.
        assertTrue(d.getJSONArray("photos").getJSONObject(0).getString("photoMiniPath").startsWith("http"));
    }

    /** J15 rules: title required; private and circle exclude each other; unshared place not sent; private
     * photo not in the feed; a single photo has no delete, its cover screen no save. */
    @Test
    public void j15_rules() {
        call(CIRCLE, "joinCircle", "userId", me.get("userId"), "circleId", 1);
        AddPhotoActivity post = photoScreen(R.id.add_single_btn, image(0x808080));
        View tile = grid(post, 1).getChildAt(0);
        // With a single photo the delete mark is hidden.
        assertEquals(View.GONE, tile.findViewById(R.id.item_add_photo_del).getVisibility());
        tile.findViewById(R.id.item_add_photo_img).performClick();
        // For a single photo, the cover screen hides both its save button and its text field.
        SetPhotoCoverActivity set = next(post, SetPhotoCoverActivity.class);
        assertEquals(View.GONE, set.findViewById(R.id.set_photo_cover_save).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.set_photo_desc_layout).getVisibility());

        clickForToast(post, R.id.ly_base_right_img, "请输入单张标题");
        click(post, R.id.add_photo_privete_ly);
        while (nextStarted(post) != null) continue;
        clickForToast(post, R.id.add_photo_circle_ly, "抱歉，私有作品不能转发到国景号。");
        assertNull(nextStarted(post));
        // With place sharing off, the typed address is not sent, and the server stores an empty
        // address.
        click(post, R.id.add_photo_share_address);
        type(post, R.id.add_photo_address, "不公开的地点");
        type(post, R.id.add_photo_title, "私藏");
        click(post, R.id.ly_base_right_img);
        waitForToast("提交成功");
        JSONObject d = newestWork();
        assertEquals("私藏", d.getString("title"));
        assertEquals(1, d.getIntValue("isPrivate"));
        assertEquals("", d.getString("address"));
        // The private work must not appear on the public gallery's first page.
        assertFalse(call(SITE, "indexGallery", "current", 1).getString("result").contains("私藏"));

        AddPhotoActivity circlePost = photoScreen(R.id.add_single_btn, image(0x808080));
        chooseCircle(circlePost);
        // The same rule applies the other way round: with a circle chosen, making the photo
        // private is refused.
        clickForToast(circlePost, R.id.add_photo_privete_ly, "抱歉，国景号为公开频道，不能发布私有照片。");
    }

    /** J16 rules: a collection needs a title; two photos cannot be deleted; leaving asks first. */
    @Test
    public void j16_rules() {
        AddPhotoActivity post = photoScreen(R.id.add_multi_btn, image(0x101010), image(0x202020));
        GridView grid = grid(post, 3);
        // With two photos, tile 0 shows no delete mark.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_add_photo_del).getVisibility());
        clickForToast(post, R.id.ly_base_right_img, "请输入图集标题");
        // Finishing this screen first asks for confirmation. The negative button keeps it open,
        // and the positive button lets it finish.
        post.finish();
        assertNotNull(inDialog("选择返回,内容将不会保存!"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(post.isFinishing());
        post.finish();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(post.isFinishing());
    }

    /** J18/J19 rules: title and a filled entry needed (next, draft); preview shows five tags at most;
     * leaving unsaved asks, then answers 555. */
    @Test
    public void j18_rules() {
        AddNSActivity ns = nsScreen();
        click(ns, R.id.add_ns_new_btn);
        AddSceneryActivity edit = next(ns, AddSceneryActivity.class);
        // Both next and the draft save need the title. Once the title is typed, both need an entry
        // that has content.
        clickForToast(edit, R.id.ly_base_right_text, "请输入国景志标题");
        clickForToast(edit, R.id.add_scenery_save_draft, "请输入国景志标题");
        type(edit, R.id.add_scenery_title, "规则");
        click(edit, R.id.add_scenery_new_btn);
        entries(edit, 1);
        clickForToast(edit, R.id.ly_base_right_text, "请至少添加一项");
        clickForToast(edit, R.id.add_scenery_save_draft, "请至少添加一项");
        // An entry with only text is enough to go on.
        sceneryText(edit, entry(edit, 1, 0).findViewById(R.id.item_add_scenery_content), "只有文字");
        click(edit, R.id.ly_base_right_text);
        AddSceneryNextActivity step = next(edit, AddSceneryNextActivity.class);
        ViewGroup tags = step.findViewById(R.id.add_scenery_next_tag);
        waitUntil(() -> tags.getChildCount() == 8);
        // Seven of the eight tags are chosen, and the preview shows five of them.
        for (int i = 0; i < 7; i++) tags.getChildAt(i).performClick();
        click(step, R.id.ly_base_right_text);
        PhotoNSPreViewActivity preview = next(step, PhotoNSPreViewActivity.class);
        assertEquals(5, ((ViewGroup) preview.findViewById(R.id.photo_ns_preview_tag_layout)).getChildCount());

        // Back on the editor, the entry is deleted and the screen is finished. The positive button
        // then lets it close with result code 555.
        entry(edit, 1, 0).findViewById(R.id.item_add_scenery_del).performClick();
        entries(edit, 0);
        edit.finish();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        assertEquals(555, shadowOf(edit).getResultCode());
    }
}
