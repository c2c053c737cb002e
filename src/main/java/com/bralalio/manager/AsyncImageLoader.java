package com.bralalio.manager;

/**
 * The list screens' image loader: the same loader under this name.
 */
public class AsyncImageLoader extends BigImageLoader {
}
