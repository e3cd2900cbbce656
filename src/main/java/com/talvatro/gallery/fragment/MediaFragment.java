package com.talvatro.gallery.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvatro.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A grid of the media files of one kind found in a folder and its subfolders, newest first. Each
 * cell shows the file's picture (a video's frame) and its name.
 */
public class MediaFragment extends Fragment {
    /** The kinds are the start of the MIME types that they take; BOTH takes photos and videos. */
    public static final String PHOTOS = "image/", VIDEOS = "video/", BOTH = "";

    public static MediaFragment newInstance(File folder, String kind) {
        Bundle args = new Bundle();
        args.putString("folder", folder.getPath());
        args.putString("kind", kind);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_media, container, false);
        List<File> files = new ArrayList<>();
        find(new File(getArguments().getString("folder")), getArguments().getString("kind"), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        grid.setAdapter(new ArrayAdapter<File>(inflater.getContext(), 0, files) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_media, parent, false);
                }
                File file = getItem(position);
                ((TextView) view.findViewById(R.id.name)).setText(file.getName());
                ((ImageView) view.findViewById(R.id.thumb)).setImageBitmap(thumbnail(file));
                return view;
            }
        });
        return grid;
    }

    /** Adds the files of the kind under folder; a missing or unreadable folder adds none. */
    public static void find(File folder, String kind, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String type = mimeType(child.getName());
            if (child.isDirectory()) {
                find(child, kind, files);
            } else if (type != null && type.startsWith(kind) && (type.startsWith(PHOTOS) || type.startsWith(VIDEOS))) {
                files.add(child);
            }
        }
    }

    public static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** A small picture of the file: a video's frame, where Android can make one. */
    public static Bitmap thumbnail(File file) {
        if (mimeType(file.getName()).startsWith(VIDEOS)) {
            return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
