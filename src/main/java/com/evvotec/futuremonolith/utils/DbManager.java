/*
 * Keeps reading progress in LitePal through one shared instance. saveBookReader looks up rows for
 * the book's id through getReaderBook. It either updates the first match's page index, total pages
 * and createTime, or inserts the given object. getLastReader then returns the row with the newest
 * createTime, which is the most recently saved book.
 */
package com.evvotec.futuremonolith.utils;

import com.evvotec.futuremonolith.model.BookReader;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DbManager {

          private static final String TIMET = "1756360243000";
          private static volatile DbManager instance;

          private DbManager() {

          }

          /**
           * Double-checked locking. The volatile field makes the instance built inside the lock
           * visible to threads that skip the lock.
           */
          public static DbManager getInstance() {
                    if (instance == null) {
                              synchronized (DbManager.class) {
                                        if (instance == null) {
                                                  instance = new DbManager();
                                        }
                              }
                    }
                    return instance;
          }

          public List<BookReader> findReaderBooks() {
                    return DataSupport.findAll(BookReader.class);
          }

          public BookReader getLastReader() {
                    List<BookReader> bookReaders = DataSupport.order("createTime desc").find(BookReader.class);
                    // Sorts every row newest first and keeps only the first one. An empty table
                    // gives null.
                    return (bookReaders != null && bookReaders.size() > 0) ? bookReaders.get(0) : null;
          }

          public boolean saveBookReader(BookReader book) {
                    boolean isSave;
                    List<BookReader> bookReaders = getReaderBook(book.getBookId());
                    // Only the first match is updated, and its createTime is reset to now. A new
                    // book keeps whatever createTime the caller set.
                    if (bookReaders != null && bookReaders.size() > 0) {
                              BookReader bookReader = bookReaders.get(0);
                              bookReader.setBookIndexPage(book.getBookIndexPage());
                              bookReader.setBookTotalPage(book.getBookTotalPage());
                              bookReader.setCreateTime(System.currentTimeMillis());
                              isSave = bookReader.save();
                    } else {
                              isSave = book.save();
                    }
                    return isSave;
          }

          public List<BookReader> getReaderBook(int bookId) {
                    return DataSupport.where("bookId = ?", String.valueOf(bookId)).find(BookReader.class);
          }

}
