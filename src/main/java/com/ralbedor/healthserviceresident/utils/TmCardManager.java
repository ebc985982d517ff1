package com.ralbedor.healthserviceresident.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.listener.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊卡管理。
 * 就诊卡保存在本机数据库中，按登录用户和医院名称分开；每家医院至多一张默认卡。
 * 修改类操作的结果在主线程回调。
 */
public class TmCardManager {
    private static final TmCardManager instance = new TmCardManager();

    private static final String DB_NAME = "tmcard.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "tm_card";
    private static final String COL_OWNER = "owner";
    private static final String COL_HOSPITAL = "hospital";
    private static final String COL_TREATMENT_ID = "treatment_id";
    private static final String COL_TREATMENT_CARD = "treatment_card";
    private static final String COL_TYPE = "type";
    private static final String COL_DEFAULT = "is_default";
    private static final String COL_ID_CARD = "id_card";
    private static final String COL_MOBILE = "mobile";
    private static final String COL_NAME = "name";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private CardDbHelper dbHelper;

    public static TmCardManager getInstance() {
        return instance;
    }

    /**
     * 登录后为当前用户准备就诊卡
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        getDbHelper();
    }

    /**
     * 打开当前用户的就诊卡库，完成后回调
     */
    public void getRemotTmCardRepository(final RemotTmCardRepositoryListener listener) {
        HandleResult result;
        try {
            getDbHelper().getReadableDatabase();
            result = makeResult(true, "");
        } catch (SQLiteException | IllegalStateException e) {
            result = makeResult(false, "就诊卡信息读取失败");
        }
        final HandleResult finalResult = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.remotTmCardLoaded(finalResult);
                }
            }
        });
    }

    /**
     * @return 当前用户在该医院的默认卡，没有时为 null
     */
    public TmCard getDefaultCard(String hospitalName) {
        List<TmCard> cards = query(hospitalName, COL_DEFAULT + " = 1");
        return cards.isEmpty() ? null : cards.get(0);
    }

    /**
     * @return 当前用户在该医院的全部就诊卡，默认卡在最前，其余按添加先后
     */
    public List<TmCard> getAllCardsByHospital(String hospitalName) {
        return query(hospitalName, null);
    }

    /**
     * 把该医院的默认卡换成 treatmentId 对应的卡
     */
    public void updateDefualtCard(String hospitalName, String treatmentId, UpdateTmCardRepositoryListener listener) {
        SQLiteDatabase db = writableDb(listener);
        if (db == null) {
            return;
        }
        String owner = currentOwner();
        String hospital = nonNull(hospitalName);
        db.beginTransaction();
        try {
            if (!exists(db, owner, hospital, treatmentId)) {
                finish(listener, false, "就诊卡不存在");
                return;
            }
            clearDefault(db, owner, hospital);
            ContentValues values = new ContentValues();
            values.put(COL_DEFAULT, 1);
            db.update(TABLE, values, COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ? AND " + COL_TREATMENT_ID + " = ?",
                    new String[]{owner, hospital, treatmentId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        finish(listener, true, "");
    }

    /**
     * 删除一张就诊卡
     */
    public void deleteTmCard(String hospitalName, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        if (tmCard == null || TextUtils.isEmpty(tmCard.getTreatmentId())) {
            finish(listener, false, "就诊卡不存在");
            return;
        }
        SQLiteDatabase db = writableDb(listener);
        if (db == null) {
            return;
        }
        int rows = db.delete(TABLE, COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ? AND " + COL_TREATMENT_ID + " = ?",
                new String[]{currentOwner(), nonNull(hospitalName), tmCard.getTreatmentId()});
        if (rows > 0) {
            finish(listener, true, "");
        } else {
            finish(listener, false, "就诊卡不存在");
        }
    }

    /**
     * @return 可写的数据库；打不开时通知 listener 保存失败并返回 null
     */
    private SQLiteDatabase writableDb(UpdateTmCardRepositoryListener listener) {
        try {
            return getDbHelper().getWritableDatabase();
        } catch (SQLiteException | IllegalStateException e) {
            finish(listener, false, "就诊卡信息保存失败");
            return null;
        }
    }

    /**
     * 新增一张就诊卡。同一医院同一身份证号只能有一张卡；该医院的第一张卡自动成为默认卡。
     */
    public void createTmCard(String hospitalName, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        if (tmCard == null || TextUtils.isEmpty(tmCard.getTreatmentId())) {
            finish(listener, false, "就诊卡信息不完整");
            return;
        }
        SQLiteDatabase db = writableDb(listener);
        if (db == null) {
            return;
        }
        String owner = currentOwner();
        String hospital = nonNull(hospitalName);
        db.beginTransaction();
        try {
            if (exists(db, owner, hospital, tmCard.getTreatmentId())) {
                finish(listener, false, "操作过于频繁，请稍后再试");
                return;
            }
            if (hasIdCard(db, owner, hospital, tmCard.getIdCard(), null)) {
                finish(listener, false, "该就诊人已添加过就诊卡");
                return;
            }
            boolean isDefault = tmCard.isDefualt() || countCards(db, owner, hospital) == 0;
            if (isDefault) {
                clearDefault(db, owner, hospital);
            }
            ContentValues values = toValues(tmCard, isDefault);
            values.put(COL_OWNER, owner);
            values.put(COL_HOSPITAL, hospital);
            values.put(COL_TREATMENT_ID, tmCard.getTreatmentId());
            db.insertOrThrow(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        finish(listener, true, "");
    }

    /**
     * 修改一张就诊卡（按 TreatmentId 找到原卡）
     */
    public void updateTmCard(String hospitalName, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        if (tmCard == null || TextUtils.isEmpty(tmCard.getTreatmentId())) {
            finish(listener, false, "就诊卡不存在");
            return;
        }
        SQLiteDatabase db = writableDb(listener);
        if (db == null) {
            return;
        }
        String owner = currentOwner();
        String hospital = nonNull(hospitalName);
        db.beginTransaction();
        try {
            if (!exists(db, owner, hospital, tmCard.getTreatmentId())) {
                finish(listener, false, "就诊卡不存在");
                return;
            }
            if (hasIdCard(db, owner, hospital, tmCard.getIdCard(), tmCard.getTreatmentId())) {
                finish(listener, false, "该就诊人已添加过就诊卡");
                return;
            }
            if (tmCard.isDefualt()) {
                clearDefault(db, owner, hospital);
            }
            db.update(TABLE, toValues(tmCard, tmCard.isDefualt()),
                    COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ? AND " + COL_TREATMENT_ID + " = ?",
                    new String[]{owner, hospital, tmCard.getTreatmentId()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        finish(listener, true, "");
    }

    private List<TmCard> query(String hospitalName, String extraWhere) {
        List<TmCard> cards = new ArrayList<>();
        SQLiteDatabase db;
        try {
            db = getDbHelper().getReadableDatabase();
        } catch (SQLiteException | IllegalStateException e) {
            return cards;
        }
        String where = COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ?" + (extraWhere == null ? "" : " AND " + extraWhere);
        Cursor cursor = db.query(TABLE, null, where, new String[]{currentOwner(), nonNull(hospitalName)},
                null, null, COL_DEFAULT + " DESC, " + COL_TREATMENT_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                TmCard card = new TmCard();
                card.setTreatmentId(cursor.getString(cursor.getColumnIndexOrThrow(COL_TREATMENT_ID)));
                card.setTreatmentCard(cursor.getString(cursor.getColumnIndexOrThrow(COL_TREATMENT_CARD)));
                card.setType(cursor.getInt(cursor.getColumnIndexOrThrow(COL_TYPE)));
                card.setDefualt(cursor.getInt(cursor.getColumnIndexOrThrow(COL_DEFAULT)) == 1);
                card.setIdCard(cursor.getString(cursor.getColumnIndexOrThrow(COL_ID_CARD)));
                card.setMobile(cursor.getString(cursor.getColumnIndexOrThrow(COL_MOBILE)));
                card.setName(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
                cards.add(card);
            }
        } finally {
            cursor.close();
        }
        return cards;
    }

    private static ContentValues toValues(TmCard tmCard, boolean isDefault) {
        ContentValues values = new ContentValues();
        values.put(COL_TREATMENT_CARD, tmCard.getTreatmentCard());
        values.put(COL_TYPE, tmCard.getType());
        values.put(COL_DEFAULT, isDefault ? 1 : 0);
        values.put(COL_ID_CARD, tmCard.getIdCard());
        values.put(COL_MOBILE, tmCard.getMobile());
        values.put(COL_NAME, tmCard.getName());
        return values;
    }

    private static void clearDefault(SQLiteDatabase db, String owner, String hospital) {
        ContentValues values = new ContentValues();
        values.put(COL_DEFAULT, 0);
        db.update(TABLE, values, COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ?", new String[]{owner, hospital});
    }

    private static boolean exists(SQLiteDatabase db, String owner, String hospital, String treatmentId) {
        return count(db, COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ? AND " + COL_TREATMENT_ID + " = ?",
                new String[]{owner, hospital, nonNull(treatmentId)}) > 0;
    }

    private static int countCards(SQLiteDatabase db, String owner, String hospital) {
        return count(db, COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ?", new String[]{owner, hospital});
    }

    /**
     * 同一医院里是否已有该身份证号的卡（exceptTreatmentId 指定的卡除外）
     */
    private static boolean hasIdCard(SQLiteDatabase db, String owner, String hospital, String idCard,
                                     String exceptTreatmentId) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (exceptTreatmentId == null) {
            return count(db, COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ? AND UPPER(" + COL_ID_CARD + ") = UPPER(?)",
                    new String[]{owner, hospital, idCard}) > 0;
        }
        return count(db, COL_OWNER + " = ? AND " + COL_HOSPITAL + " = ? AND UPPER(" + COL_ID_CARD + ") = UPPER(?) AND "
                + COL_TREATMENT_ID + " <> ?", new String[]{owner, hospital, idCard, exceptTreatmentId}) > 0;
    }

    private static int count(SQLiteDatabase db, String where, String[] args) {
        Cursor cursor = db.query(TABLE, new String[]{"COUNT(*)"}, where, args, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 当前登录用户的标识：用户信息里的 UID，没有时用登录后记下的 userId
     */
    private String currentOwner() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUID())) {
            return userInfo.getUID();
        }
        Context appContext = getContext();
        String userId = appContext == null ? "" : new TinyDB(appContext).getString("userId");
        return userId == null ? "" : userId;
    }

    private Context getContext() {
        return context != null ? context : MyApplication.newInstance();
    }

    private synchronized CardDbHelper getDbHelper() {
        if (dbHelper == null) {
            Context appContext = getContext();
            if (appContext == null) {
                throw new IllegalStateException("TmCardManager is not initialised");
            }
            dbHelper = new CardDbHelper(appContext.getApplicationContext());
        }
        return dbHelper;
    }

    private void finish(final UpdateTmCardRepositoryListener listener, boolean success, String message) {
        final HandleResult result = makeResult(success, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.updateTmCardFinished(result);
                }
            }
        });
    }

    private static HandleResult makeResult(boolean success, String message) {
        return new HandleResult(success, message);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 就诊卡表：按 (用户, 医院, 卡标识) 唯一
     */
    private static class CardDbHelper extends SQLiteOpenHelper {

        CardDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COL_OWNER + " TEXT NOT NULL, "
                    + COL_HOSPITAL + " TEXT NOT NULL, "
                    + COL_TREATMENT_ID + " TEXT NOT NULL, "
                    + COL_TREATMENT_CARD + " TEXT, "
                    + COL_TYPE + " INTEGER NOT NULL DEFAULT 2, "
                    + COL_DEFAULT + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_ID_CARD + " TEXT, "
                    + COL_MOBILE + " TEXT, "
                    + COL_NAME + " TEXT, "
                    + "PRIMARY KEY (" + COL_OWNER + ", " + COL_HOSPITAL + ", " + COL_TREATMENT_ID + "))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
