/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): document events of the room. */
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocOpened(PduDoc doc);

    void onDocClosed(int docId);

    void onDocGotoPage(int docId, int pageId, int step);

    void onDocGotoAnimation(int docId, int pageId, int step);

    void onDocJoinConfirm(boolean joined);

    void onDocPageReady(int docId, PduPage page, byte[] data);

    void onDocPageSize(int width, int height);

    void onDocPublish(int docId, boolean published, boolean b1, boolean b2);

    void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);

    void onDocRemoveAnno(int docId, int pageId, long annoId);

    void onDocRename(int docId, String name);

    void onDocSavedOnServer(int docId, boolean saved, boolean b1);

    void onDocUploadStatus(String name, int status, int progress);
}
