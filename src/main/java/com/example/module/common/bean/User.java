/*
 * Keeps one process-wide User with the signed-in user's profile, credit figures and flags, backed
 * by a cache file at BaseConstants.CACHEDIR + TAG. getInstance loads that shared object once,
 * either through BaseUtils.restoreObject or by creating and saving a blank User, and later calls
 * reuse it without reading the file again. Setters change only memory, and save() writes the
 * object back to the same file. passWord is transient and so is left out of the serialized data,
 * and several credit getters return "0.0" in place of null.
 */
package com.example.module.common.bean;

import com.example.module.common.config.BaseConstants;
import com.example.module.common.utils.BaseUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class User implements Serializable, Cloneable {

    /**
     * Existing cache files stay readable as long as this value is kept; a different value makes
     * Java deserialization reject them with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Also the cache file name: getInstance and save both use BaseConstants.CACHEDIR + TAG, so
     * renaming it leaves the existing file unread and the next getInstance starts from a blank
     * User.
     */
    public static final String TAG = "User";

    /**
     * The shared object returned by getInstance; being static, it is not part of the serialized
     * data. It stays null until getInstance, readResolve or setInstance assigns it.
     */
    private static User instance;
    private String Username;// 用户名
    /**
     * Starts false, so the blank User created when nothing is restored reports logged out.
     */
    private boolean isLogin = false;// 是否登录
    private boolean IsFaceRegister;//是否注册人脸
    private String sign;

    private int TotalUserCount;
    private String Roles;
    private String UserAccount;
    private String Portal;
    private String PortalName;
    private String GroupName;
    private String GroupId;
    private String Grade;
    private String GradeName;
    private String UserZW;
    private String Mobile;
    private String Tel;
    private String Email;
    private String DepartmentName;
    private String Birthday;
    private String Sex;
    private String Nation;
    private String Degree;
    private String DegreeName;
    private String IdCard;
    private String Party;
    private String Learncount;
    /**
     * Credit figures are kept as strings; for some of them the getter below returns "0.0" while
     * the field is null, for others it returns null.
     */
    private String NeedCredit;
    private String NeedRequiredCredit;
    private String RequiredCredit;
    private String ElectiveCredit;
    private String ExamCredit;
    private String TrainningCredit;
    private String IsFirstLogin;
    private String PcCredit;
    private String MobileCredit;
    private String UserPhoto;
    private String ThreeTotalCredit;

    private boolean PassFlag;
    private boolean IsAdmin;// 是否管理员
    private String UserId;
    /**
     * Default serialization skips transient fields, so a User restored from the cache file has
     * passWord null until setPassWord is called again.
     */
    private transient String passWord;
    private String ScoreRank;//排名

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String scoreRank) {
        ScoreRank = scoreRank;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Replaces the shared object without writing the cache file. Passing null makes the next
     * getInstance reload from the file, which drops any changes that were never saved.
     */
    public static void setInstance(User instance) {
        User.instance = instance;
    }

    public static String getTAG() {
        return TAG;
    }

    /**
     * Reads the same field as isIsFaceRegister; setFaceRegister and setIsFaceRegister both write
     * it.
     */
    public boolean isFaceRegister() {
        return IsFaceRegister;
    }

    public void setFaceRegister(boolean faceRegister) {
        IsFaceRegister = faceRegister;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isAdmin() {
        return IsAdmin;
    }

    /**
     * Same effect as setAdmin below; both assign IsAdmin.
     */
    public void setIsAdmin(boolean admin) {
        IsAdmin = admin;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Only clears memory and does not write the cache file, so call save() afterwards or
     * getInstance() after a restart still restores the old data.
     */
    public void reset() {
        Username = null;
        isLogin = false;
        IsFaceRegister = false;
        sign = null;
        TotalUserCount = 0;
        Roles = null;
        UserAccount = null;
        Portal = null;
        PortalName = null;
        GroupName = null;
        GroupId = null;
        Grade = null;
        GradeName = null;
        UserZW = null;
        Mobile = null;
        Tel = null;
        Email = null;
        DepartmentName = null;
        Birthday = null;
        Sex = null;
        Nation = null;
        Degree = null;
        DegreeName = null;
        IdCard = null;
        Party = null;
        Learncount = null;
        NeedCredit = null;
        NeedRequiredCredit = null;
        RequiredCredit = null;
        ElectiveCredit = null;
        ExamCredit = null;
        IsFirstLogin = null;
        PcCredit = null;
        MobileCredit = null;
        TotalUserCount = 0;
        TrainningCredit = null;
        UserPhoto = null;
        PassFlag = false;
        IsFaceRegister = false;
        IsAdmin = false;
        UserId = null;
        passWord = null;
        ScoreRank = null;
        // TotalCredit and UserBatchId are declared lower in the class but are cleared here too, so
        // after reset getTotalCredit returns "0.0" and getUserBatchId returns 0.
        TotalCredit = null;
        ThreeTotalCredit = null;
        UserBatchId = 0;
    }

    /**
     * Only the first call, or the first one after setInstance(null), reads the disk. Later calls
     * return the cached field, so changes made to the file elsewhere are not seen.
     */
    public static User getInstance() {
        if (instance == null) {
            // 从缓存文件恢复，没有则新建并保存
            Object object = BaseUtils.restoreObject(BaseConstants.CACHEDIR + TAG);
            // A null result leads to a blank User that is saved at once, so a cache file exists
            // for the next start.
            if (object == null) {
                object = new User();
                BaseUtils.saveObject(BaseConstants.CACHEDIR + TAG, object);
            }
            // The restored object must be a User; any other type stored under this name fails here
            // with ClassCastException.
            instance = (User) object;
        }
        return instance;
    }

    /**
     * Writes the whole object except passWord to the same file getInstance reads. Setter changes
     * that are never followed by save() are lost once the instance is restored again from the
     * file.
     */
    public void save() {
        BaseUtils.saveObject(BaseConstants.CACHEDIR + TAG, this);
    }

    public User readResolve() throws ObjectStreamException,
            CloneNotSupportedException {
        // Object.clone makes a shallow copy, which is allowed because User implements Cloneable.
        // The copy becomes the shared instance, so getInstance returns it from now on rather than
        // this object.
        instance = (User) clone();
        return instance;
    }

    /**
     * Only default field reading is done, so every non-static, non-transient field comes back from
     * the stream. passWord is transient, so it is never written to the cache file.
     */
    private void readObject(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        ois.defaultReadObject();
    }

    /**
     * Spelled with a capital C, so it does not override Object.clone. It returns a shallow
     * in-memory copy of every field, including the transient passWord, because cloning does not go
     * through serialization.
     */
    public Object Clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String UserAccount) {
        this.UserAccount = UserAccount;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String Roles) {
        this.Roles = Roles;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String Portal) {
        this.Portal = Portal;
    }

    public String getPortalName() {
        return PortalName;
    }

    public void setPortalName(String PortalName) {
        this.PortalName = PortalName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String UserZW) {
        this.UserZW = UserZW;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String Degree) {
        this.Degree = Degree;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public void setDegreeName(String DegreeName) {
        this.DegreeName = DegreeName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public String getParty() {
        return Party;
    }

    public void setParty(String Party) {
        this.Party = Party;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String Learncount) {
        this.Learncount = Learncount;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String NeedCredit) {
        this.NeedCredit = NeedCredit;
    }

    /**
     * Never returns null: an unset or cleared value reads as "0.0". For example, right after
     * reset() this returns "0.0" while getNeedCredit returns null.
     */
    public String getNeedRequiredCredit() {
        if (NeedRequiredCredit == null) {
            return "0.0";
        }
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String NeedRequiredCredit) {
        this.NeedRequiredCredit = NeedRequiredCredit;
    }

    public String getRequiredCredit() {
        if (RequiredCredit == null) {
            return "0.0";
        }
        return RequiredCredit;
    }

    /**
     * Declared here among the accessors, but it is an ordinary serialized field like the others.
     */
    private String TotalCredit;

    public String getTotalCredit() {
        if (TotalCredit == null) {
            return "0.0";
        }
        return TotalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        TotalCredit = totalCredit;
    }

    public void setRequiredCredit(String RequiredCredit) {
        this.RequiredCredit = RequiredCredit;
    }

    /**
     * Same "0.0" default as getRequiredCredit and getTotalCredit; getExamCredit below has no
     * default and can return null.
     */
    public String getElectiveCredit() {
        if (ElectiveCredit == null) {
            return "0.0";
        }
        return ElectiveCredit;
    }

    public void setElectiveCredit(String ElectiveCredit) {
        this.ElectiveCredit = ElectiveCredit;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String ExamCredit) {
        this.ExamCredit = ExamCredit;
    }

    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String IsFirstLogin) {
        this.IsFirstLogin = IsFirstLogin;
    }

    public String getPcCredit() {
        return PcCredit;
    }

    public void setPcCredit(String PcCredit) {
        this.PcCredit = PcCredit;
    }

    /**
     * Defaults to "0.0", while getPcCredit above returns null when unset.
     */
    public String getMobileCredit() {
        if (MobileCredit == null) {
            return "0.0";
        }
        return MobileCredit;
    }

    public void setMobileCredit(String MobileCredit) {
        this.MobileCredit = MobileCredit;
    }

    /**
     * 0 on a new User and after reset, since an int field cannot be null.
     */
    public int getTotalUserCount() {
        return TotalUserCount;
    }

    public void setTotalUserCount(int TotalUserCount) {
        this.TotalUserCount = TotalUserCount;
    }

    public String getTrainningCredit() {
        return TrainningCredit;
    }

    public void setTrainningCredit(String TrainningCredit) {
        this.TrainningCredit = TrainningCredit;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean PassFlag) {
        this.PassFlag = PassFlag;
    }

    public boolean isIsFaceRegister() {
        return IsFaceRegister;
    }

    public void setIsFaceRegister(boolean IsFaceRegister) {
        this.IsFaceRegister = IsFaceRegister;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setAdmin(boolean admin) {
        IsAdmin = admin;
    }

    /**
     * An int, so a new or reset User reports 0 instead of an unset value.
     */
    private int UserBatchId;

    public int getUserBatchId() {
        return UserBatchId;
    }

    public void setUserBatchId(int userBatchId) {
        UserBatchId = userBatchId;
    }

    /**
     * No "0.0" default here; returns null until set.
     */
    public String getThreeTotalCredit() {
        return ThreeTotalCredit;
    }

    public void setThreeTotalCredit(String threeTotalCredit) {
        ThreeTotalCredit = threeTotalCredit;
    }
}
