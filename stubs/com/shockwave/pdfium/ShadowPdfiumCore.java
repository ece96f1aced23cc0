// Stand-in for pdfium-android's native PDF renderer, which is built for Android and can't load on
// the JVM: a Robolectric shadow of PdfiumCore (registered in robolectric.properties) that reads the
// document with Apache PDFBox. Only the calls of PDFView's load and draw path; pages are drawn
// plain white.
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    /**
     * Every loaded document stays open in this map until nativeCloseDocument removes it.
     */
    private final Map<Long, PDDocument> documents = new ConcurrentHashMap<>();
    private final AtomicLong lastPointer = new AtomicLong();

    /** The real one reads Android's FileDescriptor.descriptor field, which OpenJDK lacks. */
    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        // Pointers here are counters from 1 that key the PDFBox documents, not native addresses as
        // in pdfium.
        document.mNativeDocPtr = lastPointer.incrementAndGet();
        documents.put(document.mNativeDocPtr,
                PDDocument.load(new FileInputStream(fd.getFileDescriptor()), password));
        return document;
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        return documents.get(docPtr).getNumberOfPages();
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        PDRectangle box = documents.get(docPtr).getPage(pageIndex).getCropBox();
        return new Size((int) (box.getWidth() * dpi / 72), (int) (box.getHeight() * dpi / 72));
    }

    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX,
            int startY, int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long docPtr, String tag) {
        String text = documents.get(docPtr).getDocumentInformation().getCustomMetadataValue(tag);
        return text == null ? "" : text;
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) throws IOException {
        documents.remove(docPtr).close();
    }
}
