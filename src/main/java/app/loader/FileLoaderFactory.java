package app.loader;

import j5.e_2;
import j5.f_2;

import java.io.File;

import l5.j_2;

/**
 * Every File is accepted, and the size and options do not change the fetcher.
 */
public class FileLoaderFactory implements f_2<File, File> {
    @Override
    public j_2<File> a(File model, int width, int height, e_2 options) {
        return new FileDataFetcher(model);
    }

    @Override
    public boolean b(File model, e_2 options) {
        return true;
    }
}
