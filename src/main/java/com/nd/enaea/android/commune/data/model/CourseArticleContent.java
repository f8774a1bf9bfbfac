/*
 * Holds one article record as plain fields, with a getter and setter for each, and does no logic,
 * checks or conversion. The only constructor fills six text values: title, title URL, news time,
 * news text, files and writer. Every other field keeps its Java default until its setter runs, so
 * references read null, ints 0 and the double 0.0. Because a constructor is declared, Java
 * supplies no no-argument one, so each instance must be built with those six values. Getters
 * return the stored value itself, so a later setter call is seen by every holder of the same
 * instance.
 */
package com.nd.enaea.android.commune.data.model;

public class CourseArticleContent {

    private String area_code;
    /**
     * Declared as Object rather than a concrete type, so it accepts any reference or null, and
     * code that reads it must check the runtime type before casting. The same holds for
     * categoryid, the three file_ fields, issue, oldnid, org, pubtime and txtpath.
     */
    private Object articleid;
    private String audiourl;
    private String befrom;
    private Object categoryid;
    /**
     * Int fields such as this one start at 0 and stay there unless their setter is called, so a 0
     * read back cannot tell an unset value from a stored zero.
     */
    private int classid;
    private int closepl;
    private int diggtop;
    private int dokey;
    private int done;
    /**
     * file_path, file_size and file_truename are Object, while filename and files are String and
     * filesize is double; nothing in this class links one set to the other.
     */
    private Object file_path;
    private Object file_size;
    private Object file_truename;
    private String filename;
    private String files;
    /**
     * A double, unlike the Object-typed file_size; it reads 0.0 until setFilesize is called, since
     * the constructor does not touch it.
     */
    private double filesize;
    private int firsttitle;
    private int fstb;
    private String ftitle;
    private int groupid;
    private int havaaudio;
    private int haveaddfen;
    private int havehtml;
    private int id;
    private String infotags;
    private int isaudio;
    private int isgood;
    private int ismember;
    private int isoriginal;
    private int ispic;
    private int isprice;
    private int isqf;
    private Object issue;
    private int istop;
    private int isurl;
    private String keyboard;
    private String keyid;
    /**
     * Time values use three types here: lastdotime and truetime are int, newstime is String and
     * pubtime is Object, and no method converts between them.
     */
    private int lastdotime;
    private String ltitle;
    private String newspath;
    private int newstempid;
    /**
     * newstext and newstime are among the six fields the constructor sets, so they hold whatever
     * was passed, null included.
     */
    private String newstext;
    private String newstime;
    private Object oldnid;
    /**
     * onclick, plnum and totaldown are plain int fields with no increment method, so a count
     * changes only when its setter is given a new total.
     */
    private int onclick;
    private Object org;
    private int plnum;
    private Object pubtime;
    private String realid;
    private int restb;
    private String smalltext;
    private String sourcename;
    private int stb;
    private String tabletype;
    private String title;
    private String titlefont;
    private String titleimgcolor;
    private String titlepic;
    private String titleurl;
    private int totaldown;
    private int truetime;
    private int ttid;
    private Object txtpath;
    private int userfen;
    private int userid;
    private String username;
    private String videofile;
    private String videofilename;
    private String writer;

    /**
     * Stores each argument as given, with no null or format check, and leaves every other field at
     * its default. For example, new CourseArticleContent("A", null, "t", "x", "f", "w") gives
     * getTitle() "A", getTitleurl() null and getId() 0.
     */
    public CourseArticleContent(String title,String titleurl,String newstime,String newstext,String files,
                                String writer){
        this.title = title;
        this.titleurl = titleurl;
        this.newstime = newstime;
        this.newstext = newstext;
        this.files = files;
        this.writer = writer;
    }

    /**
     * Each getter returns its field directly, with no copy or fallback; for a reference field that
     * neither the constructor nor a setter has written, the result is null.
     */
    public String getArea_code() {
        return area_code;
    }

    public Object getArticleid() {
        return articleid;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public String getBefrom() {
        return befrom;
    }

    public Object getCategoryid() {
        return categoryid;
    }

    public int getClassid() {
        return classid;
    }

    public int getClosepl() {
        return closepl;
    }

    public int getDiggtop() {
        return diggtop;
    }

    public int getDokey() {
        return dokey;
    }

    public int getDone() {
        return done;
    }

    public Object getFile_path() {
        return file_path;
    }

    public Object getFile_size() {
        return file_size;
    }

    public Object getFile_truename() {
        return file_truename;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Returns the files string passed to the constructor, or the last value given to setFiles.
     */
    public String getFiles() {
        return files;
    }

    /**
     * Returns 0.0 unless setFilesize has stored a value.
     */
    public double getFilesize() {
        return filesize;
    }

    public int getFirsttitle() {
        return firsttitle;
    }

    public int getFstb() {
        return fstb;
    }

    public String getFtitle() {
        return ftitle;
    }

    public int getGroupid() {
        return groupid;
    }

    public int getHavaaudio() {
        return havaaudio;
    }

    public int getHaveaddfen() {
        return haveaddfen;
    }

    public int getHavehtml() {
        return havehtml;
    }

    public int getId() {
        return id;
    }

    public String getInfotags() {
        return infotags;
    }

    public int getIsaudio() {
        return isaudio;
    }

    public int getIsgood() {
        return isgood;
    }

    public int getIsmember() {
        return ismember;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public int getIspic() {
        return ispic;
    }

    public int getIsprice() {
        return isprice;
    }

    public int getIsqf() {
        return isqf;
    }

    public Object getIssue() {
        return issue;
    }

    public int getIstop() {
        return istop;
    }

    public int getIsurl() {
        return isurl;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public String getKeyid() {
        return keyid;
    }

    public int getLastdotime() {
        return lastdotime;
    }

    public String getLtitle() {
        return ltitle;
    }

    public String getNewspath() {
        return newspath;
    }

    public int getNewstempid() {
        return newstempid;
    }

    public String getNewstext() {
        return newstext;
    }

    public String getNewstime() {
        return newstime;
    }

    public Object getOldnid() {
        return oldnid;
    }

    public int getOnclick() {
        return onclick;
    }

    public Object getOrg() {
        return org;
    }

    public int getPlnum() {
        return plnum;
    }

    public Object getPubtime() {
        return pubtime;
    }

    public String getRealid() {
        return realid;
    }

    public int getRestb() {
        return restb;
    }

    public String getSmalltext() {
        return smalltext;
    }

    public String getSourcename() {
        return sourcename;
    }

    public int getStb() {
        return stb;
    }

    public String getTabletype() {
        return tabletype;
    }

    /**
     * The title comes from the constructor and changes only through setTitle.
     */
    public String getTitle() {
        return title;
    }

    public String getTitlefont() {
        return titlefont;
    }

    public String getTitleimgcolor() {
        return titleimgcolor;
    }

    public String getTitlepic() {
        return titlepic;
    }

    /**
     * Returns the constructor's titleurl argument unless setTitleurl has replaced it.
     */
    public String getTitleurl() {
        return titleurl;
    }

    public int getTotaldown() {
        return totaldown;
    }

    public int getTruetime() {
        return truetime;
    }

    public int getTtid() {
        return ttid;
    }

    public Object getTxtpath() {
        return txtpath;
    }

    public int getUserfen() {
        return userfen;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getVideofile() {
        return videofile;
    }

    public String getVideofilename() {
        return videofilename;
    }

    /**
     * Returns the constructor's writer argument unless setWriter has replaced it.
     */
    public String getWriter() {
        return writer;
    }

    /**
     * Each setter overwrites its field with no validation, so null, empty or negative values are
     * stored as given and the previous value is lost.
     */
    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setArticleid(Object articleid) {
        this.articleid = articleid;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }

    public void setCategoryid(Object categoryid) {
        this.categoryid = categoryid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setClosepl(int closepl) {
        this.closepl = closepl;
    }

    public void setDiggtop(int diggtop) {
        this.diggtop = diggtop;
    }

    public void setDokey(int dokey) {
        this.dokey = dokey;
    }

    public void setDone(int done) {
        this.done = done;
    }

    /**
     * Takes any Object, so a String, a number or null all fit, and the getter hands it back with
     * the same runtime type.
     */
    public void setFile_path(Object file_path) {
        this.file_path = file_path;
    }

    public void setFile_size(Object file_size) {
        this.file_size = file_size;
    }

    public void setFile_truename(Object file_truename) {
        this.file_truename = file_truename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    /**
     * Accepts any double, including negative values and NaN, and stores it unchanged.
     */
    public void setFilesize(double filesize) {
        this.filesize = filesize;
    }

    public void setFirsttitle(int firsttitle) {
        this.firsttitle = firsttitle;
    }

    public void setFstb(int fstb) {
        this.fstb = fstb;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setHavaaudio(int havaaudio) {
        this.havaaudio = havaaudio;
    }

    public void setHaveaddfen(int haveaddfen) {
        this.haveaddfen = haveaddfen;
    }

    public void setHavehtml(int havehtml) {
        this.havehtml = havehtml;
    }

    /**
     * Sets the int id; the constructor never writes it, so a newly built instance reports 0 until
     * this runs.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setInfotags(String infotags) {
        this.infotags = infotags;
    }

    public void setIsaudio(int isaudio) {
        this.isaudio = isaudio;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public void setIsmember(int ismember) {
        this.ismember = ismember;
    }

    public void setIsoriginal(int isoriginal) {
        this.isoriginal = isoriginal;
    }

    public void setIspic(int ispic) {
        this.ispic = ispic;
    }

    public void setIsprice(int isprice) {
        this.isprice = isprice;
    }

    public void setIsqf(int isqf) {
        this.isqf = isqf;
    }

    public void setIssue(Object issue) {
        this.issue = issue;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public void setIsurl(int isurl) {
        this.isurl = isurl;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public void setLastdotime(int lastdotime) {
        this.lastdotime = lastdotime;
    }

    public void setLtitle(String ltitle) {
        this.ltitle = ltitle;
    }

    public void setNewspath(String newspath) {
        this.newspath = newspath;
    }

    public void setNewstempid(int newstempid) {
        this.newstempid = newstempid;
    }

    public void setNewstext(String newstext) {
        this.newstext = newstext;
    }

    /**
     * Replaces the constructor's newstime; the value stays a String and is not parsed.
     */
    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public void setOldnid(Object oldnid) {
        this.oldnid = oldnid;
    }

    public void setOnclick(int onclick) {
        this.onclick = onclick;
    }

    public void setOrg(Object org) {
        this.org = org;
    }

    public void setPlnum(int plnum) {
        this.plnum = plnum;
    }

    public void setPubtime(Object pubtime) {
        this.pubtime = pubtime;
    }

    public void setRealid(String realid) {
        this.realid = realid;
    }

    public void setRestb(int restb) {
        this.restb = restb;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }

    public void setStb(int stb) {
        this.stb = stb;
    }

    public void setTabletype(String tabletype) {
        this.tabletype = tabletype;
    }

    /**
     * Overwrites the title set by the constructor; no other field, such as ftitle or ltitle, is
     * updated with it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlefont(String titlefont) {
        this.titlefont = titlefont;
    }

    public void setTitleimgcolor(String titleimgcolor) {
        this.titleimgcolor = titleimgcolor;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public void setTotaldown(int totaldown) {
        this.totaldown = totaldown;
    }

    public void setTruetime(int truetime) {
        this.truetime = truetime;
    }

    public void setTtid(int ttid) {
        this.ttid = ttid;
    }

    public void setTxtpath(Object txtpath) {
        this.txtpath = txtpath;
    }

    public void setUserfen(int userfen) {
        this.userfen = userfen;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideofile(String videofile) {
        this.videofile = videofile;
    }

    public void setVideofilename(String videofilename) {
        this.videofilename = videofilename;
    }

    /**
     * Overwrites the writer set by the constructor and leaves username and userid untouched.
     */
    public void setWriter(String writer) {
        this.writer = writer;
    }


}
