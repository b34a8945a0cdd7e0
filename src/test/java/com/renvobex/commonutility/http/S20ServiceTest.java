/*
 * Integration tests of the Retrofit S20Service against the local S20Server, run under Robolectric
 * for an Application context. Before each test the server starts on a free port with its data
 * reloaded, and RetrofitHelper is pointed at it before the service is built. After each test the
 * server is stopped, so a changed password or meterage value does not carry over. The tests cover
 * token login, a filtered page of devices, a meterage update read back, the signature header after
 * a key change, and a password change.
 */
package com.renvobex.commonutility.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvobex.commonutility.endecrypt.MD5Helper;
import com.renvobex.entity.a31.DeviceInfoMeterageToUpdate;
import com.renvobex.entity.http.request.GetSyncLocalReqBean;
import com.renvobex.entity.http.request.GetTokenReqBean;
import com.renvobex.entity.http.request.PswUpdateReqBean;
import com.renvobex.entity.http.request.SetSyncMeterageReqBean;
import com.renvobex.entity.http.request.SqlReqBean;
import com.renvobex.entity.http.response.GetTokenResBean;
import com.renvobex.entity.http.response.SyncLocalItemsResBean;
import com.renvobex.entity.http.response.SyncMeterageItemsResBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.s20.S20Server;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class S20ServiceTest {

    private S20Service service;

    @Before
    public void setUp() throws Exception {
        // start(0) lets the system pick a free port and reruns the data script, so every test sees
        // the same accounts and devices.
        RetrofitHelper.setBaseUrl("http://127.0.0.1:" + S20Server.start(0));
        service = RetrofitHelper.getService(RuntimeEnvironment.getApplication(), S20Service.class);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the issued tokens and closes the unnamed in-memory H2 database, which drops every
        // change the test made.
        S20Server.stop();
    }

    /**
     * Returns the parsed login body; the later calls expect the issued token to be attached
     * without any further step.
     */
    private GetTokenResBean login(String user, String password) throws IOException {
        GetTokenReqBean req = new GetTokenReqBean();
        req.UserName = user;
        req.Password = password;
        return service.login(req).execute().body();
    }

    /**
     * The stub server appends this text after WHERE on table alias t; an empty string selects all
     * rows.
     */
    private SqlReqBean sql(String sql) {
        SqlReqBean req = new SqlReqBean();
        req.SQL = sql;
        return req;
    }

    @Test
    public void loginTokenLetsLaterCallsThroughAndAWrongPasswordShutsThem() throws Exception {
        GetTokenResBean ok = login("admin", "admin123");
        assertTrue(ok.Success);
        // The stub answers any call other than login with 200 only when the Authorization header
        // is Bearer plus a token it issued, so 200 shows the token was sent.
        assertEquals(200, service.getSyncRunItem(sql("")).execute().code());

        GetTokenResBean wrong = login("admin", "ADMIN123");
        assertFalse(wrong.Success);
        assertFalse(wrong.Message.isEmpty());
        // After a failed login the same call is expected to get 401, so the earlier token must no
        // longer be attached.
        assertEquals(401, service.getSyncRunItem(sql("")).execute().code());
    }

    @Test
    public void deviceReadByNumberAndUpdateReadBack() throws Exception {
        login("operator", "op123456");
        GetSyncLocalReqBean page = new GetSyncLocalReqBean();
        // %S upper-cases its argument, so the filter sent is t.Device_Info='A31002'.
        page.SQL = String.format("t.Device_Info='%S'", "a31002");
        // The stub skips max(0, (1 - 1) * 5) = 0 rows and returns at most 5, while TotalRows
        // counts every matching row.
        page.PageNumber = 1;
        page.PageSize = 5;
        SyncLocalItemsResBean local = service.getSyncLocalItems(page).execute().body();
        assertEquals(1, local.TotalRows);
        assertEquals("A31002", local.Data.get(0).Device_Info);
        assertEquals(128, local.Data.get(0).StateCode);

        DeviceInfoMeterageToUpdate item = new DeviceInfoMeterageToUpdate();
        item.Device_Info = "A31002";
        item.CalibrateZero = 80000;
        item.CalibrateRate = 0.002f;
        // The stub writes only the columns named in ChangeList, on the row with this Device_Info,
        // and rolls back the whole request if a name or a device is unknown.
        item.ChangeList = new ArrayList<>(Arrays.asList("CalibrateZero", "CalibrateRate"));
        SetSyncMeterageReqBean set = new SetSyncMeterageReqBean();
        set.ExtendList = new ArrayList<>(Arrays.asList(item));
        assertTrue(service.setSyncMeterageItem(set).execute().body().Success);

        // Range was not in ChangeList, so its unchanged value shows the update touched only the
        // listed fields.
        SyncMeterageItemsResBean read = service.getSyncMeterageItem(sql("t.Device_Info='A31002'")).execute().body();
        assertEquals(80000, read.Data.get(0).CalibrateZero);
        assertEquals(0.002f, read.Data.get(0).CalibrateRate, 0f);
        assertEquals(150f, read.Data.get(0).Range, 0f);
    }

    @Test
    public void aNewHeaderKeySignsTheRequestsAfterIt() throws Exception {
        List<Headers> seen = new ArrayList<>();
        // A bare HTTP server on a free port records each request's headers and answers 204 with no
        // body, so only what the client sends is checked.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", x -> {
            seen.add(x.getRequestHeaders());
            x.sendResponseHeaders(204, -1);
            x.close();
        });
        capture.start();
        RetrofitHelper.setBaseUrl("http://127.0.0.1:" + capture.getAddress().getPort());
        // Built once before the key changes, so the second request shows the new key reaching an
        // existing service.
        S20Service signed = RetrofitHelper.getService(RuntimeEnvironment.getApplication(), S20Service.class);
        signed.getSyncRunItem(sql("")).execute();
        RetrofitHelper.setKey4Headers("another-key");
        signed.getSyncRunItem(sql("")).execute();
        capture.stop(0);
        // The request made after the key change must carry a signature that is the MD5 of its
        // timestamp, nonce and the new key, joined in that order.
        Headers h = seen.get(1);
        assertEquals(MD5Helper.md5(h.getFirst("timestamp") + h.getFirst("nonce") + "another-key"), h.getFirst("signature"));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        login("viewer", "View-2026");
        PswUpdateReqBean req = new PswUpdateReqBean();
        req.UserCode = "viewer";
        req.LoginPwd = "wrong";
        req.NewLoginPwd = "New-2027";
        // A wrong old password must fail without changing the stored one, which the next attempt
        // with the right password confirms.
        assertFalse(service.changePassword(req).execute().body().Success);

        req.LoginPwd = "View-2026";
        assertTrue(service.changePassword(req).execute().body().Success);
        assertTrue(login("viewer", "New-2027").Success);
        // The stub stored the new password in the Account row, so the old one no longer logs in.
        assertFalse(login("viewer", "View-2026").Success);
    }
}
