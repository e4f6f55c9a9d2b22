/*
 * Lets Glide load a Firebase StorageReference as an InputStream. registerComponents adds a factory
 * to the registry. The factory makes a StorageReferenceLoader, whose buildLoadData gives Glide a
 * cache key and a Fetcher. Fetcher.loadData blocks its thread until getBytes ends, then wraps the
 * whole file in memory and hands it to the callback. If the download fails, it reports the
 * exception instead.
 */
package com.selberix.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageReference
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * The app's Glide module: lets Glide load a StorageReference (a file in Firebase Storage).
 */
@GlideModule
class StorageGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(StorageReference::class.java, InputStream::class.java, StorageReferenceLoader.Factory())
    }
}

/**
 * Reads the bytes of a StorageReference; runs on Glide's worker threads, so it waits for the
 * download there.
 */
class StorageReferenceLoader : ModelLoader<StorageReference, InputStream> {

    /**
     * The cache key is the path alone, so every size requested for one path maps to the same key;
     * width and height don't change the bytes fetched.
     */
    override fun buildLoadData(model: StorageReference, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(ObjectKey(model.path), Fetcher(model))

    override fun handles(model: StorageReference) = true

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = StorageReferenceLoader()

        override fun teardown() {}
    }

    private class Fetcher(private val reference: StorageReference) : DataFetcher<InputStream> {

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                // Tasks.await rethrows a failed or interrupted download as an exception, which the
                // catch turns into onLoadFailed.
                callback.onDataReady(ByteArrayInputStream(Tasks.await(reference.getBytes(Long.MAX_VALUE))))
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass() = InputStream::class.java

        override fun getDataSource() = DataSource.REMOTE
    }
}
