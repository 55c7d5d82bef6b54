package com.talratra.module.user.model;

import com.common.yao.model.YaoModel;

import java.util.ArrayList;

/**
 * Holds one image path plus its selection flag.
 */
public class AlbumModel extends YaoModel{

	public String path;
	public String uriString;
	public boolean is_selected;
	/** The 1-based order in which the image was chosen; 0 when it is not chosen. */
	public int choose_num;

	public static class CameraModel extends YaoModel{
		public String res;
	}

	public static class AlbumFloderModel extends YaoModel{
		public String dirPath;
		public String dirName;
		public boolean choose;
		/**
		 * Starts empty, so callers can add to it without a null check.
		 */
		public ArrayList<AlbumModel> list = new ArrayList<AlbumModel>();
	}

	public static class AlbumListModel extends YaoModel{
		public int maxNum;
		/**
		 * Both lists start null, unlike AlbumFloderModel.list, and must be assigned before use.
		 */
		public ArrayList<AlbumModel> list;
		public ArrayList<AlbumModel> selectedList;
	}

}
