/*
 * Extracts a zip archive stored in the app's assets onto disk, either as a directory tree or with
 * every file entry written to a single path. Both methods read the archive with ZipInputStream one
 * entry at a time. Each file entry's bytes are copied through a 1024-byte buffer into a
 * FileOutputStream, and parent directories are created on demand. Any exception propagates to the
 * caller.
 */
package app.util5;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压Assets中的压缩文件
 */

public class AssetUnzipper {

    public static final String ZIP_TAG = "ZIP";

    public static void unzipAssetToDirectory(Context context, String zipFileAssetPath, String targetDir) throws Exception {
        InputStream is = context.getAssets().open(zipFileAssetPath);
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry zipEntry = null;

        while ((zipEntry = zis.getNextEntry()) != null) {
            String zipEntryName = zipEntry.getName();

            // The entry name is resolved against targetDir, so an entry "a/b.txt" is written to
            // targetDir/a/b.txt.
            File file = new File(targetDir, zipEntryName);  //构建目标文件

            // Directory entries only create folders and skip the copy loop. Their files arrive as
            // separate entries later in the stream.
            if (zipEntry.isDirectory()) {
                file.mkdirs();
                continue;
            }

            //创建父目录
            if (!file.exists()) {
                File parent = file.getParentFile();
                parent.mkdirs();

                file.createNewFile();
            }

            //写content
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            // ZipInputStream.read returns -1 at the end of the current entry, not the whole
            // archive, so each file receives only its own entry's bytes.
            while ((len = zis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            fos.close();
        }

        zis.close();
    }

    /**
     * Every file entry is written to the same targetFile, and each new FileOutputStream truncates
     * it. For an archive holding a.txt then b.txt, the file ends up with b.txt's bytes only.
     */
    public static void unzipAssetToFile(Context context, String zipFileAssetPath, String targetFile)
            throws Exception {
        InputStream is = context.getAssets().open(zipFileAssetPath); //读取assets下的zip文件
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry zipEntry = null;

        while ((zipEntry = zis.getNextEntry()) != null) {

            if (zipEntry.isDirectory()) {
                // getAbsoluteFile makes sure a bare relative name like "out.bin" still has a
                // non-null parent directory to create.
                File parent = new File(targetFile).getAbsoluteFile().getParentFile();
                parent.mkdirs();
                continue;
            }

            //构建目标文件
            File file = new File(targetFile);
            if (!file.exists()) {
                File parent = file.getParentFile();
                parent.mkdirs();

                file.createNewFile();
            }

            //写入文件内容
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = zis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            fos.close();
        }

        zis.close();
    }
}
