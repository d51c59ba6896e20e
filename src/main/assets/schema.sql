CREATE TABLE allpests (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, pest_type TEXT, thumbnail TEXT,
  information TEXT, corn TEXT, soybeans TEXT, wheat TEXT, control TEXT, save_states TEXT, data_getting_date TEXT,
  page_count TEXT, total_page_count TEXT, state TEXT, originalurl TEXT);
CREATE TABLE tips (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, headline TEXT, summary TEXT);
CREATE TABLE latestreport (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, location TEXT, report TEXT,
  date_sent TEXT);
CREATE TABLE hatchtrack (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, title TEXT, key_terms TEXT, pdf TEXT,
  created_at TEXT, updated_at TEXT);
CREATE TABLE agphdunivercity (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, title TEXT, run_time TEXT,
  audio_file TEXT, play_count TEXT, created_at TEXT, updated_at TEXT);
